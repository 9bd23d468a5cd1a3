// Stand-in for Minecraft 1.19.2 (not the real game): a block's material, which the stand-in does not use.
package net.minecraft.world.level.material;

public class Material {
	public static final Material AIR = new Material();
	public static final Material STONE = new Material();
	public static final Material PLANT = new Material();
	public static final Material DIRT = new Material();
}
