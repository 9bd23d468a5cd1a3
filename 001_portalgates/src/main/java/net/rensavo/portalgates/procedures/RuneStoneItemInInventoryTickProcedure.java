/*
 * Gives a Rune Stone its starting state on the server: on the first tick its tag lacks
 * PortalGatesHasMode, it is renamed, set to Link mode and marked, and later ticks change nothing.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class RuneStoneItemInInventoryTickProcedure {
	public static void execute(LevelAccessor world, ItemStack itemstack) {
		boolean hasMode = false;
		if (!world.isClientSide()) {
			if (itemstack.getOrCreateTag().getBoolean("PortalGatesHasMode")) {
				hasMode = false;
			} else {
				hasMode = true;
			}
			if (hasMode) {
				itemstack.setHoverName(Component.literal("\u00A7dRune Stone: \u00A7fReady"));
				itemstack.getOrCreateTag().putString("PortalGatesMode", "Link");
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
			}
		}
	}
}
