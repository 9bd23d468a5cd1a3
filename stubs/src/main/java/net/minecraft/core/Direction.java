// Stand-in for Minecraft 1.19.2 (not the real game): the six directions and their axes.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	public final int stepX, stepY, stepZ;

	Direction(int x, int y, int z) {
		this.stepX = x;
		this.stepY = y;
		this.stepZ = z;
	}

	public Axis getAxis() {
		return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
	}

	public Axis m_122434_() {
		return getAxis();
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public enum Axis {
		X, Y, Z
	}
}
