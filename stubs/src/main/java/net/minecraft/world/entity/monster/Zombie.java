// Stand-in for Minecraft 1.19.2 (not the real game): a zombie, the monster the host part creates.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	public Zombie(Level level) {
		super(level, "Zombie", 0.6f, 1.95f);
	}
}
