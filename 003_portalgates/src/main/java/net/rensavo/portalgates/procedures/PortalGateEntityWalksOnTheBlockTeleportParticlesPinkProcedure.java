/*
 * Runs the creature, monster, player and server-player pink particle procedures in that order,
 * with the same world and block coordinates. Each does its own checks, so any of them may emit
 * nothing.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesPinkProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesPinkCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesPinkMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesPinkPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesPinkServerPlayerProcedure.execute(world, x, y, z);
	}

}
