/*
 * Runs the magenta Creature, Monster, Player and ServerPlayer particle procedures in that order on
 * the same block coordinates; a ServerPlayer is also a Player, so one player can be picked by both
 * of the last two.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaServerPlayerProcedure.execute(world, x, y, z);
	}
}
