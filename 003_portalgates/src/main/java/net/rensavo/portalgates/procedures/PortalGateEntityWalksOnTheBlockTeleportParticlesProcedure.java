/*
 * Picks the colour-specific particle procedure for the portal gate block at the given position and
 * passes the same world and coordinates on to it. The block there is compared against each of the
 * sixteen colours in PortalGatesModBlocks in a fixed order, and the first match wins. Any block
 * matching none of them, including a block that is not a gate, falls through to the default
 * procedure.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double eX = 0;
		double eY = 0;
		double eZ = 0;
		// These copies only feed the BlockPos lookups; every callee receives the original x, y and
		// z.
		eX = x;
		eY = y;
		eZ = z;
		// Each branch builds a new BlockPos and reads the block again instead of reusing one read.
		// Adding a colour means adding both a branch here and a matching procedure class.
		if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.BLACK_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBlackProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.BLUE_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBlueProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.BROWN_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBrownProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.CYAN_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesCyanProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.GRAY_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesGrayProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.GREEN_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesGreenProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.LIGHT_BLUE_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.LIGHT_GRAY_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.LIME_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLimeProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.MAGENTA_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.ORANGE_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.PINK_PORTAL_GATE.get()) {
			// The pink branch calls the general pink procedure, not
			// PortalGateEntityWalksOnTheBlockTeleportParticlesPinkServerPlayerProcedure.
			PortalGateEntityWalksOnTheBlockTeleportParticlesPinkProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.PURPLE_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.RED_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesRedProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.WHITE_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_60734_() == PortalGatesModBlocks.YELLOW_PORTAL_GATE.get()) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesYellowProcedure.execute(world, x, y, z);
		} else {
			// Reached for any block other than the sixteen listed gates, so the default procedure
			// also runs for ordinary blocks at this position.
			PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultProcedure.execute(world, x, y, z);
		}
	}
}
