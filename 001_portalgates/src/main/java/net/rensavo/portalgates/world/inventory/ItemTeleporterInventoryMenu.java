/*
 * A menu whose first slot is bound to the item handler of the block entity at the position read
 * from the opening packet. The player's 27 main-inventory slots and 9 hotbar slots follow it. If
 * there is no position, no block entity or no handler capability, that slot uses a fresh one-slot
 * ItemStackHandler that belongs to this menu alone, and its item is lost with the menu.
 */
package net.rensavo.portalgates.world.inventory;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.rensavo.portalgates.init.PortalGatesModMenus;

public class ItemTeleporterInventoryMenu extends AbstractContainerMenu {
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private IItemHandler internal;

	public ItemTeleporterInventoryMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(PortalGatesModMenus.ITEM_TELEPORTER_INVENTORY.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level;
		this.internal = new ItemStackHandler(1);
		if (extraData != null) {
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			BlockEntity ent = this.world.getBlockEntity(pos);
			if (ent != null)
				ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> this.internal = capability);
		}
		// Menu slot 0 is the teleporter slot; the main inventory becomes menu slots 1 to 27 and
		// the hotbar 28 to 36.
		this.addSlot(new SlotItemHandler(internal, 0, 79, 44));
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean stillValid(Player player) {
		// Always true, so moving away or breaking the block never closes the menu.
		return true;
	}
}
