/*
 * Links the mod's three menu types to their client screen classes during client setup, so opening
 * one of those menus on the client shows the matching screen.
 */
package net.rensavo.portalgates.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.rensavo.portalgates.client.gui.ForgeGateInventoryScreen;
import net.rensavo.portalgates.client.gui.ItemTeleporterInventoryScreen;
import net.rensavo.portalgates.client.gui.ObsidianAnchorMenuScreen;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where the screen classes are
 * unavailable.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PortalGatesModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// Client setup may run off the main thread, so the registrations are queued onto it;
		// MenuScreens fills a plain map that is not meant for concurrent writes.
		event.enqueueWork(() -> {
			MenuScreens.register(PortalGatesModMenus.FORGE_GATE_INVENTORY.get(), ForgeGateInventoryScreen::new);
			MenuScreens.register(PortalGatesModMenus.ITEM_TELEPORTER_INVENTORY.get(), ItemTeleporterInventoryScreen::new);
			MenuScreens.register(PortalGatesModMenus.OBSIDIAN_ANCHOR_MENU.get(), ObsidianAnchorMenuScreen::new);
		});
	}
}
