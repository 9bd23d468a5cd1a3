// Stand-in for Minecraft 1.19.2 (not the real game): an item type and the hooks the game calls on it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item {
	static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	public Item(Properties properties) {
		if (properties.tab != null)
			properties.tab.items.add(this);
	}

	public static Item byBlock(Block block) {
		return BY_BLOCK.getOrDefault(block, Items.AIR);
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
	}

	public void onCraftedBy(ItemStack stack, Level world, Player player) {
	}

	public static class Properties {
		CreativeModeTab tab;

		public Properties tab(CreativeModeTab tab) {
			this.tab = tab;
			return this;
		}

		/**
		 * The size is ignored here; the real Properties keeps it as the item's max stack size.
		 */
		public Properties stacksTo(int maxStackSize) {
			return this;
		}
	}
}
