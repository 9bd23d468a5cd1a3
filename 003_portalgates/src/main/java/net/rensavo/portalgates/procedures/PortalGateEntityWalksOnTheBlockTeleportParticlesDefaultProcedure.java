/*
 * Calls four particle procedures, in this fixed order, with the same world and block coordinates.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultMonsterProcedure.execute(world, x, y, z);
		// A player picked by both this Player lookup and the ServerPlayer lookup below has its
		// shared PortalGatesParticleTimer stepped twice in one call.
		PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultPlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultServerPlayerProcedure.execute(world, x, y, z);
	}
}
