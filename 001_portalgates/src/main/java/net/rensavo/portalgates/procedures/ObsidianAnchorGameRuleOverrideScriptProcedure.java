/*
 * Keeps the two obsidian anchor size game rules consistent whenever a level loads. The minimum is
 * raised to at least 1, and the maximum to at least one above the minimum. The public
 * execute(world) overload runs the same check without an event.
 */
package net.rensavo.portalgates.procedures;

import javax.annotation.Nullable;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.rensavo.portalgates.init.PortalGatesModGameRules;

@Mod.EventBusSubscriber
public class ObsidianAnchorGameRuleOverrideScriptProcedure {
	@SubscribeEvent()
	public static void onWorldLoad(LevelEvent.Load event) {
		execute(event, event.getLevel());
	}

	public static void execute(LevelAccessor world) {
		execute(null, world);
	}

	/**
	 * For example, min 0 and max 0 become min 1 and max 2, while min 5 and max 3 keep min 5 and
	 * set max to 6. The min correction runs first so that max is compared against the corrected
	 * min.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world) {
		double min = 0;
		double max = 0;
		min = Math.floor(world.getLevelData().getGameRules().getInt(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE));
		max = Math.floor(world.getLevelData().getGameRules().getInt(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE));
		if (min <= 0) {
			min = 1;
			if (world instanceof Level _lvl)
				((GameRules.IntegerValue) _lvl.getGameRules().getRule(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE)).set((int) (1), _lvl.getServer());
		}
		if (max <= min) {
			max = min + 1;
			if (world instanceof Level _lvl)
				((GameRules.IntegerValue) _lvl.getGameRules().getRule(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE)).set((int) (min + 1), _lvl.getServer());
		}
		// Both rules are written back even when nothing changed. Writes happen only when the
		// accessor is a Level; otherwise the corrected values are computed and dropped.
		if (world instanceof Level _lvl)
			((GameRules.IntegerValue) _lvl.getGameRules().getRule(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE)).set((int) (min), _lvl.getServer());
		if (world instanceof Level _lvl)
			((GameRules.IntegerValue) _lvl.getGameRules().getRule(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE)).set((int) (max), _lvl.getServer());
	}
}
