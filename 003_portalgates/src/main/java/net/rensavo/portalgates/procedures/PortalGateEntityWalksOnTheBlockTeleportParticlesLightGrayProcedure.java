/*
 * Runs four particle procedures in a fixed order on the same world and block coordinates.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayMonsterProcedure.execute(world, x, y, z);
		// A player picked by both this call and the next has its timer stepped twice.
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayServerPlayerProcedure.execute(world, x, y, z);
	}
}
