// Stand-in for Minecraft 1.19.2 (not the real game): a creative inventory tab; items name their tab when they are made.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public abstract class CreativeModeTab {
	final List<Item> items = new ArrayList<>();

	public CreativeModeTab(String label) {
	}

	public abstract ItemStack makeIcon();

	public ItemStack getIconItem() {
		return makeIcon();
	}

	public boolean hasSearchBar() {
		// Always true; Minecraft gives true only for the search tab.
		return true;
	}

	/** The items shown in the tab. */
	public List<Item> getItems() {
		return items;
	}
}
