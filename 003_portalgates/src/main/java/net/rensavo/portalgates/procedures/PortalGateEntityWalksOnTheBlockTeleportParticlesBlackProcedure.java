/*
 * Runs the creature, monster, player and server-player particle procedures in that order for the
 * same block. The first three share the timer key, so an entity matched by more than one of them
 * has its PortalGatesParticleTimer stepped once per match.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBlackProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlackCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlackMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlackPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlackServerPlayerProcedure.execute(world, x, y, z);
	}
}
