/*
 * Declares the mod's menu-type register under "portal_gates" and three menu types. Each type is
 * built by IForgeMenuType.create from a menu constructor reference, so the client side can receive
 * extra data sent when the menu opens.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.rensavo.portalgates.world.inventory.ForgeGateInventoryMenu;
import net.rensavo.portalgates.world.inventory.ItemTeleporterInventoryMenu;
import net.rensavo.portalgates.world.inventory.ObsidianAnchorMenuMenu;

public class PortalGatesModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "portal_gates");
	/**
	 * IForgeMenuType.create expects a factory taking a window id, the player inventory and a data
	 * buffer. Each referenced constructor must therefore accept those three arguments.
	 */
	public static final RegistryObject<MenuType<ForgeGateInventoryMenu>> FORGE_GATE_INVENTORY = REGISTRY.register("forge_gate_inventory",
			() -> IForgeMenuType.create(ForgeGateInventoryMenu::new));
	public static final RegistryObject<MenuType<ItemTeleporterInventoryMenu>> ITEM_TELEPORTER_INVENTORY = REGISTRY.register("item_teleporter_inventory",
			() -> IForgeMenuType.create(ItemTeleporterInventoryMenu::new));
	public static final RegistryObject<MenuType<ObsidianAnchorMenuMenu>> OBSIDIAN_ANCHOR_MENU = REGISTRY.register("obsidian_anchor_menu",
			() -> IForgeMenuType.create(ObsidianAnchorMenuMenu::new));
}
