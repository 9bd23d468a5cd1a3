// Stand-in for Minecraft 1.19.2 (not the real game): the vanilla blocks the stand-in knows.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block AIR = register("air", Material.AIR);
	public static final Block f_50016_ = AIR;
	public static final Block STONE = register("stone", Material.STONE);
	public static final Block DIRT = register("dirt", Material.DIRT);
	public static final Block GRASS_BLOCK = register("grass_block", Material.DIRT);
	public static final Block GRASS = register("grass", Material.PLANT);
	public static final Block OBSIDIAN = register("obsidian", Material.STONE);

	private static Block register(String name, Material material) {
		// All are plain Block and the material is dropped; the game builds GRASS_BLOCK as a
		// GrassBlock.
		Block block = new Block(BlockBehaviour.Properties.of(material));
		ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
		return block;
	}
}
