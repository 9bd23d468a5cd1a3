/*
 * Flips a gate-use flag kept in the NBT of the stack in slot 0 of the gate's block entity. execute
 * passes the monster values to toggle, and the creature procedure passes its own. toggle reads the
 * held item's mode and copies out the slot-0 stack. If the held item is a rune stone in the
 * matching mode, it inverts the flag, writes the copy back and tells a server-side player the new
 * state.
 */
package net.rensavo.portalgates.procedures;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;

public class PortalGateOnBlockRightClickedWithMosterModeScriptProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		toggle(world, x, y, z, entity, "Monster", "PortalGatesMonsterPortalUse", "Monsters");
	}

	// In its mode, a Rune Stone toggles whether these entities may use the gate, on the stone the gate holds.
	static void toggle(LevelAccessor world, double x, double y, double z, Entity entity, String ownMode, String useTag, String who) {
		if (entity == null)
			return;
		String mode = "";
		boolean allowed = false;
		ItemStack gateStone = ItemStack.EMPTY;
		// A held item without PortalGatesMode reads as "", which matches neither the "Monster" nor
		// the "Creature" mode.
		mode = (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getOrCreateTag().getString("PortalGatesMode");
		// The stack is a copy, so editing its tag alone would leave the gate unchanged; the
		// write-back below stores it. With no block entity or no handler it stays EMPTY and
		// nothing happens.
		gateStone = new Object() {
			public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
				AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.EMPTY);
				BlockEntity _ent = world.getBlockEntity(pos);
				if (_ent != null)
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).copy()));
				return _retval.get();
			}
		}.getItemStack(world, new BlockPos(x, y, z), 0);
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).is(ItemTags.create(new ResourceLocation("portal_gates:items/rune_stone")))
				&& mode.equals(ownMode) && !gateStone.isEmpty()) {
			// A missing key reads as false, so the first use on a fresh stone sets it to true and
			// the message says "can"; the next use sets it back to false.
			allowed = !gateStone.getOrCreateTag().getBoolean(useTag);
			gateStone.getOrCreateTag().putBoolean(useTag, allowed);
			{
				BlockEntity _ent = world.getBlockEntity(new BlockPos(x, y, z));
				if (_ent != null) {
					final int _slotid = 0;
					final ItemStack _setstack = gateStone;
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
						// Only a handler that can set slots takes the changed stack back; with any
						// other handler slot 0 keeps its old flag.
						if (capability instanceof IItemHandlerModifiable _modHandlerEntSlot)
							_modHandlerEntSlot.setStackInSlot(_slotid, _setstack);
					});
				}
			}
			// §f and §d are Minecraft colour codes for white and light purple; the message is sent
			// only on the server side, to the action bar.
			if (entity instanceof Player _player && !_player.level.isClientSide())
				_player.displayClientMessage(Component.literal("\u00A7f" + who + " " + (allowed ? "can" : "can no longer") + " use this \u00A7dPortal Gate\u00A7f!"), true);
		}
	}
}
