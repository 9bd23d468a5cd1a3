/*
 * Forwards one block position to four particle procedures in a fixed order: Creature, Monster,
 * Player, then ServerPlayer.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueCreatureProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueMonsterProcedure.execute(world, x, y, z);
		// The Player and ServerPlayer procedures both update the "PortalGatesParticleTimer" key of
		// the entity each one picks.
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightBluePlayerProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueServerPlayerProcedure.execute(world, x, y, z);
	}
}
