/*
 * Stone block that carries a horizontal facing in its block state, starting as north, and has no
 * other behavior.
 */
package net.rensavo.portalgates.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Material;

public class PortalGateStepsBlock extends Block {
	/**
	 * Reuses the standard HORIZONTAL_FACING property, so only the four horizontal directions are
	 * allowed.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

	public PortalGateStepsBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
		// This works because the Block constructor has already built stateDefinition through
		// createBlockStateDefinition. FACING must be added there, or setValue fails.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}
}
