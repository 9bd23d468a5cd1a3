/*
 * Runs four green particle procedures, one after another, with the same block coordinates. The
 * creature, monster and player procedures above each apply their own checks and target, so any
 * combination of them may draw in one call.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGreenProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesGreenCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesGreenMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesGreenPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesGreenServerPlayerProcedure.execute(world, x, y, z);
	}
}
