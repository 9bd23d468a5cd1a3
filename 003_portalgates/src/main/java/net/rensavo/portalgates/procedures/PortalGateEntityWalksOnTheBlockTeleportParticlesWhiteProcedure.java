/*
 * Runs the white creature, monster, player and server-player particle procedures, in that order,
 * on one gate position.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesWhitePlayerProcedure.execute(world, x, y, z);
		// A ServerPlayer is also a Player, so one player on the gate is picked up by both of the
		// last two calls.
		PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteServerPlayersProcedure.execute(world, x, y, z);
	}
}
