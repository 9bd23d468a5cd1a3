// Stand-in for Minecraft 1.19.2 (not the real game): a mob that finds its way (creatures and monsters alike).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends LivingEntity {
	protected PathfinderMob(Level level, String name, float width, float height) {
		super(level, name, width, height);
	}
}
