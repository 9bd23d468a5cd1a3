// Stand-in for Minecraft 1.19.2 (not the real game): a pig, the creature the host part creates (Animal and AgeableMob are left out).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Pig extends PathfinderMob {
	public Pig(Level level) {
		super(level, "Pig", 0.9f, 0.9f);
	}
}
