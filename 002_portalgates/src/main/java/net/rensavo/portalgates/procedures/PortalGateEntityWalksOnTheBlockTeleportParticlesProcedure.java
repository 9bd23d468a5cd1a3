/*
 * Chooses a colour-specific particle routine for the block at the given coordinates by testing its
 * block state against a chain of block tags in the portal_gates namespace. The colour tags are
 * tried in a fixed order, and the first one that matches passes the same world and coordinates to
 * its routine. The untinted portal_gate tag is tried last as a fallback. A block in none of these
 * tags gets no call at all.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesProcedure {
	/**
	 * x, y and z reach the chosen routine unchanged. Here they are only used to build the BlockPos
	 * whose state is tested against each tag.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double eX = 0;
		double eY = 0;
		double eZ = 0;
		// eX, eY and eZ are plain copies of x, y and z. The tag tests read the copies while the
		// dispatched calls get the original arguments, so both always refer to the same position.
		eX = x;
		eY = y;
		eZ = z;
		// Order matters when a block carries more than one tag. A block tagged both black and
		// portal_gate matches here and never reaches the fallback. Each branch looks the state up
		// again with m_8055_ rather than reusing one result.
		if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/black")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBlackProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/blue")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBlueProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/brown")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesBrownProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/cyan")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesCyanProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/gray")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesGrayProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/green")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesGreenProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/light_blue")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/light_gray")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/lime")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesLimeProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/magenta")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/orange")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/pink")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesPinkProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/purple")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/red")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesRedProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/white")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/yellow")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesYellowProcedure.execute(world, x, y, z);
		} else if (world.m_8055_(new BlockPos(eX, eY, eZ)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate")))) {
			PortalGateEntityWalksOnTheBlockTeleportParticlesDefaultProcedure.execute(world, x, y, z);
		}
	}
}
