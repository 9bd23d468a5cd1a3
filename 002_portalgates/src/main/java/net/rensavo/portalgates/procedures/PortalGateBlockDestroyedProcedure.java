/*
 * Clears to air each of the eight horizontal neighbours of the given position, on the same y
 * level, that is tagged portal_gates:mechanics/portal_gate/removeable_blocks. The position itself
 * and the blocks above and below are left as they are.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class PortalGateBlockDestroyedProcedure {
	/**
	 * Each check is independent, so any mix of the eight neighbours can be removed. For a block at
	 * 0, 64, 0, the edge cells (0,64,1), (0,64,-1), (1,64,0) and (-1,64,0) are tested first, then
	 * the four corners.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world.m_8055_(new BlockPos(x, y, z + 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x, y, z + 1), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x, y, z - 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x, y, z - 1), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x + 1, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x + 1, y, z), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x - 1, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x - 1, y, z), Blocks.f_50016_.m_49966_(), 3);
		}
		// Diagonal cells are tested as well, so a removable block that touches the position only
		// at a corner is cleared too.
		if (world.m_8055_(new BlockPos(x + 1, y, z + 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x + 1, y, z + 1), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x + 1, y, z - 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x + 1, y, z - 1), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x - 1, y, z - 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x - 1, y, z - 1), Blocks.f_50016_.m_49966_(), 3);
		}
		if (world.m_8055_(new BlockPos(x - 1, y, z + 1)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/portal_gate/removeable_blocks")))) {
			world.m_7731_(new BlockPos(x - 1, y, z + 1), Blocks.f_50016_.m_49966_(), 3);
		}
	}
}
