// Stand-in for Minecraft 1.19.2 (not the real game): registers the vanilla blocks and items before mods load.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
	public static void bootStrap() {
		if (Blocks.AIR == null || Items.AIR == null)
			throw new IllegalStateException("Vanilla registries failed to load");
	}
}
