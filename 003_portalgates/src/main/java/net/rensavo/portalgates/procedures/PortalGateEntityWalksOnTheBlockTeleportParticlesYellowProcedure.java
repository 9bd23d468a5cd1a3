/*
 * Runs the four yellow-gate particle procedures for one gate position in a fixed order: creature,
 * monster, player, then server player. Each does its own check and entity search at the same
 * coordinates.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesYellowProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesYellowCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesYellowMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesYellowPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesYellowServerPlayerProcedure.execute(world, x, y, z);
	}
}
