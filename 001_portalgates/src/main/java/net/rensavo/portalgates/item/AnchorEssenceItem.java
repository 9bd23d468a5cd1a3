/*
 * Item with no behavior of its own, listed in the mod's tab and stacking to 64.
 */
package net.rensavo.portalgates.item;

import net.minecraft.world.item.Item;
import net.rensavo.portalgates.init.PortalGatesModTabs;

public class AnchorEssenceItem extends Item {
	public AnchorEssenceItem() {
		super(new Item.Properties().tab(PortalGatesModTabs.TAB_PORTAL_GATES_TAB).stacksTo(64));
	}
}
