// Stand-in for Minecraft 1.19.2 (not the real game): the fluid in a block space; the stand-in has no fluids.
package net.minecraft.world.level.material;

public class FluidState {
	public static final FluidState EMPTY = new FluidState();
}
