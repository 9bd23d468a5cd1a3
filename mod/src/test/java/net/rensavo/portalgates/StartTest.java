/*
 * Builds one Host and checks what the mod registers: its entry counts in five Forge registries,
 * three game rule defaults, the creative tab and its contents, and a screen for each of its three
 * menus.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.rensavo.portalgates.init.PortalGatesModGameRules;
import net.rensavo.portalgates.init.PortalGatesModItems;
import net.rensavo.portalgates.init.PortalGatesModMenus;
import net.rensavo.portalgates.init.PortalGatesModTabs;

import org.junit.jupiter.api.Test;

class StartTest {
	private static long registered(IForgeRegistry<?> registry) {
		// Counts only keys in the portal_gates namespace, so entries registered by anything else
		// leave the numbers unchanged.
		return registry.getKeys().stream().filter(key -> key.getNamespace().equals("portal_gates")).count();
	}

	@Test
	void theHostStartsTheModAndItsContentIsRegistered() {
		Host host = new Host();
		// These counts change whenever the mod adds or removes a block, item, block entity, menu
		// or particle type.
		assertEquals(39, registered(ForgeRegistries.BLOCKS));
		assertEquals(42, registered(ForgeRegistries.ITEMS));
		assertEquals(20, registered(ForgeRegistries.BLOCK_ENTITY_TYPES));
		assertEquals(3, registered(ForgeRegistries.MENU_TYPES));
		assertEquals(51, registered(ForgeRegistries.PARTICLE_TYPES));
		assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("portal_gates:panic_button")));
		assertEquals(25, host.server.getGameRules().getInt(PortalGatesModGameRules.FORGEGATECOSTPERCENT));
		assertEquals(64, host.server.getGameRules().getInt(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE));
		assertEquals(1, host.server.getGameRules().getInt(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE));
		assertEquals(PortalGatesModItems.RUNE_STONE.get(), PortalGatesModTabs.TAB_PORTAL_GATES_TAB.getIconItem().getItem());
		// Every item in the portal_gates namespace must be listed in the tab, and the failure
		// message names the item that is not.
		for (Item item : ForgeRegistries.ITEMS.getValues())
			if (ForgeRegistries.ITEMS.getKey(item).getNamespace().equals("portal_gates"))
				assertTrue(PortalGatesModTabs.TAB_PORTAL_GATES_TAB.getItems().contains(item), ForgeRegistries.ITEMS.getKey(item) + " is in the tab");
		assertTrue(MenuScreens.isRegistered(PortalGatesModMenus.FORGE_GATE_INVENTORY.get()));
		assertTrue(MenuScreens.isRegistered(PortalGatesModMenus.ITEM_TELEPORTER_INVENTORY.get()));
		assertTrue(MenuScreens.isRegistered(PortalGatesModMenus.OBSIDIAN_ANCHOR_MENU.get()));
	}
}
