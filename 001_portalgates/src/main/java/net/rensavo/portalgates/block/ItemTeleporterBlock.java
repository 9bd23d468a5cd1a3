/*
 * Stone block that runs ItemTeleporterUpdateTickProcedure once per game tick while it stays
 * placed, and opens the item teleporter menu when a player right-clicks it. The tick loop starts
 * in onPlace and keeps itself going by rescheduling at the end of each tick. The menu is opened
 * from the server, so both sides build an ItemTeleporterInventoryMenu for the same position.
 */
package net.rensavo.portalgates.block;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
import net.rensavo.portalgates.block.entity.ItemTeleporterBlockEntity;
import net.rensavo.portalgates.procedures.ItemTeleporterUpdateTickProcedure;
import net.rensavo.portalgates.world.inventory.ItemTeleporterInventoryMenu;

public class ItemTeleporterBlock extends Block implements EntityBlock {
	public ItemTeleporterBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Schedules the first tick one game tick after placement. Without it tick would never run,
		// since nothing else starts the loop.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		ItemTeleporterUpdateTickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// Queuing the next tick after the procedure keeps one call per game tick. A queued tick
		// for a position whose block has since changed is skipped, so the loop ends once the block
		// is gone.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public InteractionResult use(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		super.use(blockstate, world, pos, entity, hand, hit);
		// Only the server opens the screen. On the client this branch is skipped, and the method
		// still returns SUCCESS.
		if (entity instanceof ServerPlayer player) {
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Item Teleporter");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// The server-side menu reads the block position from a buffer built here. The
					// pos passed to openScreen below is written into the extra data sent to the
					// client, so both menus see the same position.
					return new ItemTeleporterInventoryMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
				}
			}, pos);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ItemTeleporterBlockEntity(pos, state);
	}
}
