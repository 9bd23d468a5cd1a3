/*
 * Handles a right-click on a Forge Gate block in one of two ways, chosen by the held stack. A
 * rune_stone-tagged stack whose tag has PortalGatesHasMode true and PortalGatesMode equal to
 * "Link" runs a two-step link. The first click stores this block's coordinates and dimension on
 * the stack. A later click on another block in the same dimension copies the stored coordinates
 * into that block's ConnectionX/Y/Z persistent data. Any other click records the block position
 * and its three mode strings in the player's capability and opens the ForgeGateInventory menu for
 * a server player.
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
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity leaves no held stack or capability to work with, so the click does
		// nothing.
		if (entity == null)
			return;
		String world_string = "";
		String dimension = "";
		// DimensionX/Y/Z only carry the click coordinates into the stack's tag. The dimension and
		// world_string locals hold the same trimmed dimension id in the two link steps.
		double DimensionX = 0;
		double DimensionY = 0;
		double DimensionZ = 0;
		boolean isConfirmed = false;
		// Non-living entities yield ItemStack.f_41583_, the fallback used wherever a held stack is
		// read here, so all three tests run against it. All three must pass, and a stack in Link
		// mode that lacks the rune_stone tag falls through to the menu branch.
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_204117_(ItemTags.create(new ResourceLocation("portal_gates:items/rune_stone")))
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128471_("PortalGatesHasMode")
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128461_("PortalGatesMode").equals("Link")) {
			// PortalGatesHasPortal separates the two link steps. False, which is also what a
			// missing key reads as, means no gate is stored yet, so this click stores one.
			if (!(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128471_("PortalGatesHasPortal")) {
				// strip the ResourceKey wrapper to keep only the dimension id
				dimension = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_));
				// For example "ResourceKey[minecraft:dimension / minecraft:the_nether]" becomes
				// "minecraft:the_nether". Every "]" is removed, not only the last one.
				dimension = dimension.replace("ResourceKey[minecraft:dimension / ", "");
				dimension = dimension.replace("]", "");
				DimensionX = x;
				DimensionY = y;
				DimensionZ = z;
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalX", DimensionX);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalY", DimensionY);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalZ", DimensionZ);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesHasPortal", true);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128359_("PortalGatesPortalWorld", dimension);
				(entity instanceof LivingEntity _entity ? _entity.m_21205_() : ItemStack.f_41583_)
						.m_41714_(Component.m_237113_(("\u00A75Rune Stone: \u00A7f" + (DimensionX + " " + DimensionY + " " + DimensionZ + " " + dimension))));
				// The rename prints the doubles with a decimal part, e.g. "12.0 64.0 -3.0
				// minecraft:overworld". Every status message here goes only to a Player, and only
				// when _player.f_19853_.m_5776_() is false.
				if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
					_player.m_5661_(Component.m_237113_(("\u00A7fSaved the \u00A7dForge Gate \u00A7flocation to the \u00A7dRune Stone\u00A7f!")), (true));
			} else {
				// The current dimension is trimmed exactly as it was when stored, so the equality
				// test compares strings of the same form.
				world_string = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_));
				world_string = world_string.replace("ResourceKey[minecraft:dimension / ", "");
				world_string = world_string.replace("]", "");
				// A different dimension leaves isConfirmed false, so no data is written, no
				// message is shown and the stack keeps its stored gate.
				if (world_string.equals((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128461_("PortalGatesPortalWorld"))) {
					// The click coordinates are compared as exact doubles against the stored ones,
					// so only the very same position counts as the same gate.
					if (x == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalX") && y == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalY")
							&& z == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalZ")) {
						if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
							_player.m_5661_(Component.m_237113_(("\u00A7fIt's not possible to link the same \u00A7dForge Gate\u00A7f!")), (true));
					} else {
						// Only this line sets isConfirmed, so a link needs the same dimension and
						// a different position.
						isConfirmed = true;
					}
				}
				// A confirmed link ends by renaming the stack to Rune Stone: Ready and setting
				// PortalGatesHasPortal to false. The next Link-mode click then starts a new first
				// step and overwrites the stored coordinates and world.
				if (isConfirmed) {
					// Each of the three blocks re-reads the block entity and state at (x, y, z),
					// writes one Connection value taken from the stack, and calls m_7260_ with
					// flag 3. These writes happen only when world.m_5776_() is false and a block
					// entity exists there. Only the clicked block gets a connection.
					if (!world.m_5776_()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.m_7702_(_bp);
						BlockState _bs = world.m_8055_(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().m_128347_("ConnectionX", (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalX"));
						if (world instanceof Level _level)
							_level.m_7260_(_bp, _bs, _bs, 3);
					}
					if (!world.m_5776_()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.m_7702_(_bp);
						BlockState _bs = world.m_8055_(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().m_128347_("ConnectionY", (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalY"));
						if (world instanceof Level _level)
							_level.m_7260_(_bp, _bs, _bs, 3);
					}
					if (!world.m_5776_()) {
						BlockPos _bp = new BlockPos(x, y, z);
						BlockEntity _blockEntity = world.m_7702_(_bp);
						BlockState _bs = world.m_8055_(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().m_128347_("ConnectionZ", (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalZ"));
						if (world instanceof Level _level)
							_level.m_7260_(_bp, _bs, _bs, 3);
					}
					(entity instanceof LivingEntity _entity ? _entity.m_21205_() : ItemStack.f_41583_).m_41714_(Component.m_237113_(("\u00A7dRune Stone: \u00A7fReady")));
					(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesHasPortal", false);
					if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
						_player.m_5661_(Component.m_237113_(("\u00A7fThe \u00A7dForge Gate \u00A7fhas been linked!")), (true));
				}
			}
		} else {
			{
				// The click position goes into the capability first, with each field synced
				// separately. The three mode reads below build their BlockPos from these fields,
				// so these writes must come before them.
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
			{
				// If the capability is absent, ifPresent skips every write, and orElse makes the
				// reads use a fresh PlayerVariables' coordinates instead of (x, y, z).
				String _setval = new Object() {
					public String getValue(LevelAccessor world, BlockPos pos, String tag) {
						BlockEntity blockEntity = world.m_7702_(pos);
						if (blockEntity != null)
							return blockEntity.getPersistentData().m_128461_(tag);
						return "";
					}
				}.getValue(world,
						new BlockPos(
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
						"GateMode");
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.GateMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				String _setval = new Object() {
					public String getValue(LevelAccessor world, BlockPos pos, String tag) {
						BlockEntity blockEntity = world.m_7702_(pos);
						if (blockEntity != null)
							return blockEntity.getPersistentData().m_128461_(tag);
						return "";
					}
				}.getValue(world,
						new BlockPos(
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
						"PipeMode");
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PipeMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				String _setval = new Object() {
					public String getValue(LevelAccessor world, BlockPos pos, String tag) {
						BlockEntity blockEntity = world.m_7702_(pos);
						if (blockEntity != null)
							return blockEntity.getPersistentData().m_128461_(tag);
						return "";
					}
				}.getValue(world,
						new BlockPos(
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
								(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
						"LiquidMode");
				entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.LiquidMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Only a ServerPlayer gets the menu. Other entities just have their capability
			// updated.
			if (entity instanceof ServerPlayer _player) {
				BlockPos _bpos = new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ);
				// The position is used twice: passed to the BlockPos overload of openScreen for
				// the client, and written with m_130064_ into a fresh buffer that builds the
				// ForgeGateInventoryMenu here.
				NetworkHooks.openScreen((ServerPlayer) _player, new MenuProvider() {
					@Override
					public Component m_5446_() {
						return Component.m_237113_("ForgeGateInventory");
					}

					@Override
					public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
						return new ForgeGateInventoryMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
					}
				}, _bpos);
			}
		}
	}
}
