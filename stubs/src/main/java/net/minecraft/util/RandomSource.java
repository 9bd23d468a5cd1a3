// Stand-in for Minecraft 1.19.2 (not the real game): the random source handed to block ticks.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
	public static RandomSource create() {
		return new RandomSource();
	}
}
