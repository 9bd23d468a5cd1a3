/*
 * Item with no behavior of its own, shown in the mod's tab and limited to one per stack.
 */
package net.rensavo.portalgates.item;

import net.minecraft.world.item.Item;
import net.rensavo.portalgates.init.PortalGatesModTabs;

public class PanicButtonItem extends Item {
	public PanicButtonItem() {
		super(new Item.Properties().tab(PortalGatesModTabs.TAB_PORTAL_GATES_TAB).stacksTo(1));
	}
}
