/*
 * Stone-material block with its own block entity. A right-click opens the Obsidian Anchor
 * container menu for the clicking player on the server, and the click reports success on both
 * sides.
 */
package net.rensavo.portalgates.block;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.rensavo.portalgates.block.entity.ObsidianAnchorBlockEntity;
import net.rensavo.portalgates.world.inventory.ObsidianAnchorMenuMenu;

public class ObsidianAnchorBlock extends Block implements EntityBlock {
	public ObsidianAnchorBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
	}

	@Override
	public InteractionResult use(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// The base result is discarded; SUCCESS is returned in every case, so the click is
		// consumed on both client and server.
		super.use(blockstate, world, pos, entity, hand, hit);
		// Only a server-side player opens the screen. On the client this branch is skipped, and
		// the method just returns SUCCESS.
		if (entity instanceof ServerPlayer player) {
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Obsidian Anchor");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// The server-side menu gets a fresh buffer holding the clicked position.
					// openScreen also sends pos to the client, so both copies of the menu are
					// built from the same block position.
					return new ObsidianAnchorMenuMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
				}
			}, pos);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ObsidianAnchorBlockEntity(pos, state);
	}
}
