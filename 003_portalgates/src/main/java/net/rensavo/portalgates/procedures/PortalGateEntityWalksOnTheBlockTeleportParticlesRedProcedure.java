/*
 * Runs the creature, monster, player and server-player red particle procedures in that order with
 * the same arguments; an entity picked by several of them has its shared PortalGatesParticleTimer
 * stepped once per pick.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesRedProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesRedCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesRedMonsterProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesRedPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesRedServerPlayerProcedure.execute(world, x, y, z);
	}
}
