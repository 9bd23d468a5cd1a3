/*
 * Declares the mod's item register under the "portal_gates" namespace. It fills the register with
 * a block item for each block handle taken from PortalGatesModBlocks, plus three standalone items.
 * Each field is a RegistryObject handle created while the class initializes. The Item objects
 * themselves are built later, when DeferredRegister runs the suppliers during item registration,
 * so block items look up their blocks only at that point. Every block item is placed in the same
 * creative tab.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.rensavo.portalgates.item.AnchorEssenceItem;
import net.rensavo.portalgates.item.PanicButtonItem;
import net.rensavo.portalgates.item.RuneStoneItem;

public class PortalGatesModItems {
	/**
	 * Must stay the first static field. Java runs static initializers top to bottom, and every
	 * later field calls block() or REGISTRY.register, which would hit a null REGISTRY if this were
	 * declared further down. Queued suppliers run only after the register is attached to an event
	 * bus and the item registry event fires, and DeferredRegister rejects a name registered twice.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "portal_gates");
	/**
	 * block() reads the block handle's id right away, so PortalGatesModBlocks and its
	 * OBSIDIAN_ANCHOR handle must already be initialized when this class loads. The block itself
	 * is fetched later, inside the supplier. The item is registered under the name string taken
	 * from that id, so the block and its item share a name.
	 */
	public static final RegistryObject<Item> OBSIDIAN_ANCHOR = block(PortalGatesModBlocks.OBSIDIAN_ANCHOR, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> FORGE_GATE = block(PortalGatesModBlocks.FORGE_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> ITEM_TELEPORTER = block(PortalGatesModBlocks.ITEM_TELEPORTER, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PORTAL_GATE = block(PortalGatesModBlocks.PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	/**
	 * The sixteen colour variants that follow repeat the same pattern. Each one needs a matching
	 * handle in PortalGatesModBlocks, and reordering these lines changes only the order in which
	 * entries are queued.
	 */
	public static final RegistryObject<Item> WHITE_PORTAL_GATE = block(PortalGatesModBlocks.WHITE_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> ORANGE_PORTAL_GATE = block(PortalGatesModBlocks.ORANGE_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> MAGENTA_PORTAL_GATE = block(PortalGatesModBlocks.MAGENTA_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIGHT_BLUE_PORTAL_GATE = block(PortalGatesModBlocks.LIGHT_BLUE_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> YELLOW_PORTAL_GATE = block(PortalGatesModBlocks.YELLOW_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIME_PORTAL_GATE = block(PortalGatesModBlocks.LIME_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PINK_PORTAL_GATE = block(PortalGatesModBlocks.PINK_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> GRAY_PORTAL_GATE = block(PortalGatesModBlocks.GRAY_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIGHT_GRAY_PORTAL_GATE = block(PortalGatesModBlocks.LIGHT_GRAY_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> CYAN_PORTAL_GATE = block(PortalGatesModBlocks.CYAN_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PURPLE_PORTAL_GATE = block(PortalGatesModBlocks.PURPLE_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BLUE_PORTAL_GATE = block(PortalGatesModBlocks.BLUE_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BROWN_PORTAL_GATE = block(PortalGatesModBlocks.BROWN_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> GREEN_PORTAL_GATE = block(PortalGatesModBlocks.GREEN_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> RED_PORTAL_GATE = block(PortalGatesModBlocks.RED_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BLACK_PORTAL_GATE = block(PortalGatesModBlocks.BLACK_PORTAL_GATE, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PORTAL_GATE_STEPS = block(PortalGatesModBlocks.PORTAL_GATE_STEPS,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	/**
	 * Crystal blocks get their items through the same helper. Like the gates, they have a plain
	 * variant and sixteen coloured ones, all in the same tab.
	 */
	public static final RegistryObject<Item> PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> WHITE_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.WHITE_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> ORANGE_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.ORANGE_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> MAGENTA_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.MAGENTA_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIGHT_BLUE_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.LIGHT_BLUE_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> YELLOW_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.YELLOW_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIME_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.LIME_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PINK_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.PINK_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> GRAY_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.GRAY_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> LIGHT_GRAY_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.LIGHT_GRAY_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> CYAN_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.CYAN_PORTAL_GATE_CRYSTAL, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> PURPLE_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.PURPLE_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BLUE_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.BLUE_PORTAL_GATE_CRYSTAL, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BROWN_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.BROWN_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> GREEN_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.GREEN_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> RED_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.RED_PORTAL_GATE_CRYSTAL, PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	public static final RegistryObject<Item> BLACK_PORTAL_GATE_CRYSTAL = block(PortalGatesModBlocks.BLACK_PORTAL_GATE_CRYSTAL,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	/**
	 * The slab is queued last among the block items, so it comes after the crystals in
	 * registration order.
	 */
	public static final RegistryObject<Item> PORTAL_GATE_SLAB = block(PortalGatesModBlocks.PORTAL_GATE_SLAB,
			PortalGatesModTabs.TAB_PORTAL_GATES_TAB);
	/**
	 * These three items are constructed directly rather than through block(). Their names are
	 * given as literals instead of being derived from a block id, and any tab or other properties
	 * come from inside their own classes.
	 */
	public static final RegistryObject<Item> RUNE_STONE = REGISTRY.register("rune_stone", () -> new RuneStoneItem());
	public static final RegistryObject<Item> PANIC_BUTTON = REGISTRY.register("panic_button", () -> new PanicButtonItem());
	public static final RegistryObject<Item> ANCHOR_ESSENCE = REGISTRY.register("anchor_essence", () -> new AnchorEssenceItem());

	/**
	 * Registers a BlockItem for the given block in the given tab. block.getId() is evaluated
	 * immediately, which only needs the handle to exist. block.get() sits inside the supplier
	 * because the block is present only after block registration has run, and fetching it eagerly
	 * here would fail.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block, CreativeModeTab tab) {
		// The name string comes from m_135815_() on the block's id, and a fresh Item.Properties
		// receives the tab through m_41491_.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties().m_41491_(tab)));
	}
}
