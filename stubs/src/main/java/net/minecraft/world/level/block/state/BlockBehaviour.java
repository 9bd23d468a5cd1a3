// Stand-in for Minecraft 1.19.2 (not the real game): the base of blocks and their construction properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.Material;

public abstract class BlockBehaviour {
	protected BlockBehaviour(Properties properties) {
	}

	public static class Properties {
		public static Properties of(Material material) {
			return new Properties();
		}
	}
}
