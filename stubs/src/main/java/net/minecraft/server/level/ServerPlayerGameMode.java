// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): what a player's clicks on blocks do.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/** A right-click on a block: Forge's RightClickBlock event, then the block's use, then the item's useOn when the block did not take it. */
	public InteractionResult useItemOn(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos())))
			return InteractionResult.PASS;
		BlockState state = world.getBlockState(hit.getBlockPos());
		InteractionResult result = state.getBlock().use(state, world, hit.getBlockPos(), player, hand, hit);
		if (result.consumesAction() || stack.isEmpty())
			return result;
		return stack.useOn(new UseOnContext(player, hand, hit));
	}

	/** A player breaking a block. */
	public boolean destroyBlock(BlockPos pos) {
		BlockState state = player.level.getBlockState(pos);
		return !state.isAir() && state.getBlock().onDestroyedByPlayer(state, player.level, pos, player, true, FluidState.EMPTY);
	}
}
