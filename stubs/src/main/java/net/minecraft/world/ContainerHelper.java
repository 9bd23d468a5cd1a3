// Stand-in for Minecraft 1.19.2 (not the real game): saves and loads stacks in the vanilla layout, Items: [{Slot: 0b, id: "...", Count: 1b}].
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
	public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> stacks) {
		ListTag list = new ListTag();
		for (int i = 0; i < stacks.size(); i++)
			if (!stacks.get(i).isEmpty()) {
				CompoundTag item = new CompoundTag();
				item.putByte("Slot", (byte) i);
				stacks.get(i).save(item);
				list.add(item);
			}
		tag.put("Items", list);
		return tag;
	}

	public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> stacks) {
		ListTag list = tag.getList("Items");
		for (int i = 0; i < list.size(); i++) {
			CompoundTag item = list.getCompound(i);
			int slot = item.getByte("Slot") & 255;
			if (slot < stacks.size())
				stacks.set(slot, ItemStack.of(item));
		}
	}
}
