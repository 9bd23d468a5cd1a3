/*
 * Runs the creature, monster, player and server-player particle procedures for one block in that
 * order, passing the same arguments.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleMonsterProcedure.execute(world, x, y, z);
		// A ServerPlayer is also a Player, so these two calls act on the same player.
		PortalGateEntityWalksOnTheBlockTeleportParticlesPurplePlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleServerPlayerProcedure.execute(world, x, y, z);
	}
}
