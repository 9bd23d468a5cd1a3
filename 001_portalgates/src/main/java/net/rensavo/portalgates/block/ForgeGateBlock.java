/*
 * Stone block with a block entity that passes every right-click to
 * ForgeGateOnBlockRightClickedProcedure, along with the clicked position and the player, and then
 * reports success.
 */
package net.rensavo.portalgates.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.rensavo.portalgates.block.entity.ForgeGateBlockEntity;
import net.rensavo.portalgates.procedures.ForgeGateOnBlockRightClickedProcedure;

public class ForgeGateBlock extends Block implements EntityBlock {
	public ForgeGateBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
	}

	@Override
	public InteractionResult use(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		super.use(blockstate, world, pos, entity, hand, hit);
		// use is called on both client and server, so the procedure runs on each side. It receives
		// the integer coordinates rather than the BlockPos, and the result is SUCCESS whatever it
		// does.
		ForgeGateOnBlockRightClickedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), entity);
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Each placed forge gate gets its own ForgeGateBlockEntity, which is a
		// PortalGateBlockEntity bound to the FORGE_GATE type.
		return new ForgeGateBlockEntity(pos, state);
	}
}
