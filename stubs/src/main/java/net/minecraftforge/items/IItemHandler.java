// Stand-in for Forge 43 (not the real loader): an inventory seen slot by slot.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
	int getSlots();

	ItemStack getStackInSlot(int slot);
}
