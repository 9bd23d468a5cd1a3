/*
 * Runs the Creature, Monster, Player and ServerPlayer orange particle procedures in that order,
 * passing each the same world and coordinates unchanged.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesOrangePlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeServerPlayerProcedure.execute(world, x, y, z);
	}
}
