/*
 * A portal gate that keeps every PortalGateBlock behavior and only changes which block entity it
 * creates, a YellowPortalGateBlockEntity.
 */
package net.rensavo.portalgates.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.block.entity.YellowPortalGateBlockEntity;

public class YellowPortalGateBlock extends PortalGateBlock {
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new YellowPortalGateBlockEntity(pos, state);
	}
}
