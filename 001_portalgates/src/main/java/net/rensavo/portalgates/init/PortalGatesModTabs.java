/*
 * Builds the mod's creative tab on demand: the field stays null until load() runs, then holds a
 * tab with the rune stone as its icon and no search bar.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class PortalGatesModTabs {
	public static CreativeModeTab TAB_PORTAL_GATES_TAB;

	public static void load() {
		TAB_PORTAL_GATES_TAB = new CreativeModeTab("tabportal_gates_tab") {
			@Override
			public ItemStack makeIcon() {
				return new ItemStack(PortalGatesModItems.RUNE_STONE.get());
			}

			@Override
			public boolean hasSearchBar() {
				return false;
			}
		};
	}
}
