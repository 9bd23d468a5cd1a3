/*
 * Handles use of a gate block at x, y, z in one of two ways, chosen by the main-hand item. A rune
 * stone in Link mode does one of two things. If it holds no position yet, it records this gate's
 * position and dimension in its own NBT. If it already holds one, it writes that stored position
 * into this gate's block entity as ConnectionX/Y/Z and resets the stone. Any other item stores the
 * clicked position in the player-variables capability, copies the gate's three mode strings into
 * that capability, and opens the gate's inventory menu for a server player.
 */
package net.rensavo.portalgates.procedures;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.rensavo.portalgates.network.PortalGatesModVariables;
import net.rensavo.portalgates.world.inventory.ForgeGateInventoryMenu;

public class ForgeGateOnBlockRightClickedProcedure {

	/**
	 * The coordinates are the clicked block's position as doubles. They are stored unchanged in
	 * the item NBT and later compared exactly.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		String CurrentWorld = "";
		String PotentialPortalWorld = "";
		double PotentialPortalX = 0;
		double PotentialPortalY = 0;
		double PotentialPortalZ = 0;
		boolean RunPortalLinkingScript = false;
		// Link mode needs all three conditions: the item is in the portal_gates:items/rune_stone
		// item tag, its PortalGatesHasMode flag is true, and its PortalGatesMode string is exactly
		// "Link". A non-living entity yields ItemStack.EMPTY, which fails the tag check, so the
		// NBT writes below never reach the empty stack.
		if (((entity instanceof LivingEntity _livEnt0 ? _livEnt0.getMainHandItem() : ItemStack.EMPTY).is(ItemTags.create(new ResourceLocation("portal_gates:items/rune_stone")))
				&& (entity instanceof LivingEntity _livEnt1 ? _livEnt1.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getBoolean("PortalGatesHasMode"))
				&& (entity instanceof LivingEntity _livEnt2 ? _livEnt2.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getString("PortalGatesMode").equals("Link")) {
			// This is the first use of a stone. When PortalGatesHasPortal is unset or false, the
			// clicked gate becomes the stored end.
			if ((entity instanceof LivingEntity _livEnt3 ? _livEnt3.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getBoolean("PortalGatesHasPortal") == false) {
				// The dimension key's string form is stripped down to its id. For example,
				// "ResourceKey[minecraft:dimension / minecraft:overworld]" becomes
				// "minecraft:overworld". A world that is not a Level falls back to the overworld
				// key.
				PotentialPortalWorld = ("" + (world instanceof Level _lvl4 ? _lvl4.dimension() : Level.OVERWORLD));
				PotentialPortalWorld = (PotentialPortalWorld.replace("ResourceKey[minecraft:dimension / ", ""));
				PotentialPortalWorld = (PotentialPortalWorld.replace("]", ""));
				// These values go into the stone's tag and into its name. Clicking a gate at 10,
				// 64, -3 in the overworld names the stone "Rune Stone: 10.0 64.0 -3.0
				// minecraft:overworld", because doubles print with a decimal part.
				PotentialPortalX = x;
				PotentialPortalY = y;
				PotentialPortalZ = z;
				(entity instanceof LivingEntity _livEnt4 ? _livEnt4.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putDouble("PortalGatesPortalX", PotentialPortalX);
				(entity instanceof LivingEntity _livEnt5 ? _livEnt5.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putDouble("PortalGatesPortalY", PotentialPortalY);
				(entity instanceof LivingEntity _livEnt6 ? _livEnt6.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putDouble("PortalGatesPortalZ", PotentialPortalZ);
				(entity instanceof LivingEntity _livEnt7 ? _livEnt7.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putBoolean("PortalGatesHasPortal", true);
				(entity instanceof LivingEntity _livEnt8 ? _livEnt8.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putString("PortalGatesPortalWorld", PotentialPortalWorld);
				(entity instanceof LivingEntity _livEnt9 ? _livEnt9.getMainHandItem() : ItemStack.EMPTY).setHoverName(Component.literal("§5Rune Stone: §f" + PotentialPortalX + " " + PotentialPortalY + " " + PotentialPortalZ + " " + PotentialPortalWorld));
				// Messages are sent only from the server side. The true argument shows them in the
				// action bar instead of chat.
				if (entity instanceof Player _player && !_player.level.isClientSide())
					_player.displayClientMessage(Component.literal("§fSaved the §dForge Gate §flocation to the §dRune Stone§f!"), (true));
			} else {
				// This is the second use. The current dimension is normalised the same way so it
				// can be compared with the stored PortalGatesPortalWorld string.
				CurrentWorld = ("" + (world instanceof Level _lvl10 ? _lvl10.dimension() : Level.OVERWORLD));
				CurrentWorld = (CurrentWorld.replace("ResourceKey[minecraft:dimension / ", ""));
				CurrentWorld = (CurrentWorld.replace("]", ""));
				// Only a matching dimension can lead to a link. In another dimension neither
				// branch runs, RunPortalLinkingScript stays false, and the stone keeps its stored
				// position without any message.
				if (CurrentWorld.equals((entity instanceof LivingEntity _livEnt11 ? _livEnt11.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getString("PortalGatesPortalWorld"))) {
					// An exact double comparison works here because the stored values were copied
					// from clicked coordinates of the same form. A match means the stone was used
					// on the very gate it holds, and that case is refused.
					if (x == (entity instanceof LivingEntity _livEnt12 ? _livEnt12.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalX")
							&& y == (entity instanceof LivingEntity _livEnt13 ? _livEnt13.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalY")
							&& z == (entity instanceof LivingEntity _livEnt14 ? _livEnt14.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalZ")) {
						if (entity instanceof Player _player && !_player.level.isClientSide())
							_player.displayClientMessage(Component.literal("§fIt's not possible to link the same §dForge Gate§f!"), (true));
					} else {
						RunPortalLinkingScript = true;
					}
				}
				// Linking writes only to the gate being clicked, which receives the stored gate's
				// coordinates. The stored gate's block entity is not touched here.
				if (RunPortalLinkingScript) {
					// Each axis is written in its own server-only block. The block entity and
					// state are fetched again each time, and a block update with flag 3 (neighbour
					// update plus client sync) follows every write.
					if (!world.isClientSide()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.getBlockEntity(_bp);
						BlockState _bs = world.getBlockState(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().putDouble("ConnectionX", (entity instanceof LivingEntity _livEnt18 ? _livEnt18.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalX"));
						if (world instanceof Level _level)
							_level.sendBlockUpdated(_bp, _bs, _bs, 3);
					}
					if (!world.isClientSide()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.getBlockEntity(_bp);
						BlockState _bs = world.getBlockState(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().putDouble("ConnectionY", (entity instanceof LivingEntity _livEnt19 ? _livEnt19.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalY"));
						if (world instanceof Level _level)
							_level.sendBlockUpdated(_bp, _bs, _bs, 3);
					}
					// Only X, Y and Z are copied into the gate, not the stored world.
					if (!world.isClientSide()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.getBlockEntity(_bp);
						BlockState _bs = world.getBlockState(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().putDouble("ConnectionZ", (entity instanceof LivingEntity _livEnt20 ? _livEnt20.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getDouble("PortalGatesPortalZ"));
						if (world instanceof Level _level)
							_level.sendBlockUpdated(_bp, _bs, _bs, 3);
					}
					(entity instanceof LivingEntity _livEnt21 ? _livEnt21.getMainHandItem() : ItemStack.EMPTY).setHoverName(Component.literal("§dRune Stone: §fReady"));
					(entity instanceof LivingEntity _livEnt22 ? _livEnt22.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().putBoolean("PortalGatesHasPortal", false);
					// Just before this, the stone is renamed "Rune Stone: Ready" and
					// PortalGatesHasPortal is cleared, so its next use records a new first gate.
					// The old coordinates and world stay in the tag until that use overwrites
					// them.
					if (entity instanceof Player _player && !_player.level.isClientSide())
						_player.displayClientMessage(Component.literal("§fThe §dForge Gate §fhas been linked!"), (true));
				}
			}
		} else {
			{
				// The clicked position must be stored in the capability first. The mode reads and
				// the menu position below take their coordinates from the capability, not from x,
				// y and z.
				double _setval = x;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.blockX = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				double _setval = y;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.blockY = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				double _setval = z;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.blockZ = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			String GateMode = "";
			String PipeMode = "";
			String LiquidMode = "";
			// Each mode string comes from the gate's persistent data, or is empty when no block
			// entity is there. ifPresent skips the store if the entity lacks the capability, and
			// each store syncs on its own.
			GateMode = new Object() {
				public String getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.getBlockEntity(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().getString(tag);
					return "";
				}
			}
					.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "GateMode");
			{
				String _setval = GateMode;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.GateMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			PipeMode = new Object() {
				public String getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.getBlockEntity(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().getString(tag);
					return "";
				}
			}
					.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "PipeMode");
			{
				String _setval = PipeMode;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PipeMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			LiquidMode = new Object() {
				public String getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.getBlockEntity(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().getString(tag);
					return "";
				}
			}
					.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
							(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "LiquidMode");
			{
				String _setval = LiquidMode;
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.LiquidMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// A menu is opened only for a ServerPlayer. Other entities and the client side stop
			// after the capability updates. When the capability is missing, orElse gives a fresh
			// PlayerVariables, so the menu position comes from its defaults and not from x, y, z.
			if (entity instanceof ServerPlayer _ent) {
				BlockPos _bpos = new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ);
				// openScreen writes _bpos into the extra data sent to the client. The server-side
				// menu gets the same position through its own freshly built buffer, so both sides
				// build ForgeGateInventoryMenu for the same block.
				NetworkHooks.openScreen(_ent, new MenuProvider() {
					@Override
					public Component getDisplayName() {
						return Component.literal("ForgeGateInventory");
					}

					@Override
					public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
						return new ForgeGateInventoryMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(_bpos));
					}
				}, _bpos);
			}
		}
	}
}
