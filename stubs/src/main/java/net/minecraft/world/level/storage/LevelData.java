// Stand-in for Minecraft 1.19.2 (not the real game): a world's saved settings.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public interface LevelData {
	GameRules getGameRules();
}
