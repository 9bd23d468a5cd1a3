// Stand-in for Minecraft 1.19.2 (not the real game): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
	protected Monster(Level level, String name, float width, float height) {
		super(level, name, width, height);
	}
}
