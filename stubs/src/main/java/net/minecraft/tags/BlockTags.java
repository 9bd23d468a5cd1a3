// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): block tag keys.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
	public static TagKey<Block> create(ResourceLocation name) {
		return TagKey.create("blocks", name);
	}
}
