// Stand-in for Minecraft 1.19.2 (not the real game): the vanilla items the stand-in knows, the sixteen dyes among them.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item STONE = block(Blocks.STONE);
	public static final Item DIRT = block(Blocks.DIRT);
	public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
	public static final Item GRASS = block(Blocks.GRASS);
	public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
	public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));

	static {
		// The dyes get no fields here, unlike the game's WHITE_DYE and the rest; look them up in
		// the registry.
		for (DyeColor color : DyeColor.values())
			register(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
	}

	private static Item block(Block block) {
		return register(ForgeRegistries.BLOCKS.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
	}

	private static Item register(String name, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
		return item;
	}
}
