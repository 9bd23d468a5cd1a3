/*
 * Registers the mod's block entity types under the "portal_gates" namespace through a Forge
 * deferred register, pairing each block from PortalGatesModBlocks with the constructor of its
 * block entity class. Each public field calls the private register helper, which queues a supplier
 * instead of building the type at once. The types are built only when Forge fires the registry
 * events for REGISTRY, by which time the referenced blocks exist and block.get() can resolve. The
 * fields keep the resulting RegistryObject handles so other code can look the types up.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.rensavo.portalgates.block.entity.BlackPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.BluePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.BrownPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.CyanPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.ForgeGateBlockEntity;
import net.rensavo.portalgates.block.entity.GrayPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.GreenPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.ItemTeleporterBlockEntity;
import net.rensavo.portalgates.block.entity.LightBluePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.LightGrayPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.LimePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.MagentaPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.ObsidianAnchorBlockEntity;
import net.rensavo.portalgates.block.entity.OrangePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.PinkPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.PortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.PurplePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.RedPortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.WhitePortalGateBlockEntity;
import net.rensavo.portalgates.block.entity.YellowPortalGateBlockEntity;

public class PortalGatesModBlockEntities {
	/**
	 * Declared first because static fields initialize top to bottom: every field below calls
	 * register, which uses REGISTRY, so moving this line lower would leave REGISTRY null when
	 * those calls run. Nothing is created until this register is attached to an event bus.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "portal_gates");
	/**
	 * Each registry name becomes the path of the type's id, so this entry ends up as
	 * portal_gates:obsidian_anchor. The block field and the constructor must belong together,
	 * because the built type accepts only that one block as a valid holder.
	 */
	public static final RegistryObject<BlockEntityType<?>> OBSIDIAN_ANCHOR = register("obsidian_anchor", PortalGatesModBlocks.OBSIDIAN_ANCHOR, ObsidianAnchorBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> FORGE_GATE = register("forge_gate", PortalGatesModBlocks.FORGE_GATE, ForgeGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> ITEM_TELEPORTER = register("item_teleporter", PortalGatesModBlocks.ITEM_TELEPORTER, ItemTeleporterBlockEntity::new);
	/**
	 * The plain gate and the sixteen dyed gates below each get a type of their own with a separate
	 * block entity class, so a type here never matches the block of another colour.
	 */
	public static final RegistryObject<BlockEntityType<?>> PORTAL_GATE = register("portal_gate", PortalGatesModBlocks.PORTAL_GATE, PortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> WHITE_PORTAL_GATE = register("white_portal_gate", PortalGatesModBlocks.WHITE_PORTAL_GATE, WhitePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> ORANGE_PORTAL_GATE = register("orange_portal_gate", PortalGatesModBlocks.ORANGE_PORTAL_GATE, OrangePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> MAGENTA_PORTAL_GATE = register("magenta_portal_gate", PortalGatesModBlocks.MAGENTA_PORTAL_GATE, MagentaPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> LIGHT_BLUE_PORTAL_GATE = register("light_blue_portal_gate", PortalGatesModBlocks.LIGHT_BLUE_PORTAL_GATE, LightBluePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> YELLOW_PORTAL_GATE = register("yellow_portal_gate", PortalGatesModBlocks.YELLOW_PORTAL_GATE, YellowPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> LIME_PORTAL_GATE = register("lime_portal_gate", PortalGatesModBlocks.LIME_PORTAL_GATE, LimePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> PINK_PORTAL_GATE = register("pink_portal_gate", PortalGatesModBlocks.PINK_PORTAL_GATE, PinkPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GRAY_PORTAL_GATE = register("gray_portal_gate", PortalGatesModBlocks.GRAY_PORTAL_GATE, GrayPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> LIGHT_GRAY_PORTAL_GATE = register("light_gray_portal_gate", PortalGatesModBlocks.LIGHT_GRAY_PORTAL_GATE, LightGrayPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> CYAN_PORTAL_GATE = register("cyan_portal_gate", PortalGatesModBlocks.CYAN_PORTAL_GATE, CyanPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> PURPLE_PORTAL_GATE = register("purple_portal_gate", PortalGatesModBlocks.PURPLE_PORTAL_GATE, PurplePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BLUE_PORTAL_GATE = register("blue_portal_gate", PortalGatesModBlocks.BLUE_PORTAL_GATE, BluePortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BROWN_PORTAL_GATE = register("brown_portal_gate", PortalGatesModBlocks.BROWN_PORTAL_GATE, BrownPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GREEN_PORTAL_GATE = register("green_portal_gate", PortalGatesModBlocks.GREEN_PORTAL_GATE, GreenPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> RED_PORTAL_GATE = register("red_portal_gate", PortalGatesModBlocks.RED_PORTAL_GATE, RedPortalGateBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BLACK_PORTAL_GATE = register("black_portal_gate", PortalGatesModBlocks.BLACK_PORTAL_GATE, BlackPortalGateBlockEntity::new);

	/**
	 * The construction is wrapped in a lambda so that block.get() is called only when Forge runs
	 * the supplier during registration; calling it in the field initializer would throw, because
	 * the block is not registered yet. Builder.of limits the type to this single block, and
	 * build(null) passes no data-fixer type, so no data conversion is attached to this type's
	 * saved data.
	 */
	private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.of(supplier, block.get()).build(null));
	}
}
