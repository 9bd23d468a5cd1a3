/*
 * Runs the blue Creature, Monster, Player and ServerPlayer particle procedures in that order with
 * the same world and block coordinates, and adds no checks of its own, so each callee decides
 * whether anything is drawn.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBlueProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlueCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlueMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBluePlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesBlueServerPlayerProcedure.execute(world, x, y, z);
	}
}
