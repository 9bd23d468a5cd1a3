/*
 * Stone block with no block entity that runs PortalGateSlabUpdateTickProcedure on every game tick
 * while it is placed. It uses the same self-rescheduling one-tick loop as the portal gate block:
 * onPlace queues the first tick and each tick queues the next.
 */
package net.rensavo.portalgates.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.rensavo.portalgates.procedures.PortalGateSlabUpdateTickProcedure;

public class PortalGateSlabBlock extends Block {
	public PortalGateSlabBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// First scheduled tick; the loop in tick depends on it to start.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		PortalGateSlabUpdateTickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// Queues the next tick after the procedure, keeping one call per game tick.
		world.scheduleTick(pos, this, 1);
	}
}
