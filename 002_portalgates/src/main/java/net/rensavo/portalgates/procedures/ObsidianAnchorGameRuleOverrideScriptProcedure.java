/*
 * Normalizes the two obsidian anchor size game rules whenever a level loads or execute(world) is
 * called. The minimum is raised to at least 1 and the maximum is forced above the minimum. Both
 * are written back when the accessor is a Level.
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
	@SubscribeEvent
	public static void onWorldLoad(LevelEvent.Load event) {
		// Runs on every level load event, so the rules are checked again each time a level loads.
		execute(event, event.getLevel());
	}

	public static void execute(LevelAccessor world) {
		execute(null, world);
	}

	private static void execute(@Nullable Event event, LevelAccessor world) {
		double minSize = 0;
		double maxSize = 0;
		minSize = Math.floor(world.m_6106_().m_5470_().m_46215_(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE));
		maxSize = Math.floor(world.m_6106_().m_5470_().m_46215_(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE));
		// Keep the minimum at least 1 and the maximum above the minimum
		if (minSize <= 0) {
			minSize = 1;
			if (world instanceof Level level) {
				((GameRules.IntegerValue) level.m_46469_().m_46170_(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE)).m_151489_(1, level.m_7654_());
			}
		}
		// The maximum is compared against the already-raised minimum. For example, min 0 and max 1
		// become min 1 and max 2, and min 5 with max 3 gives max 6.
		if (maxSize <= minSize) {
			maxSize = minSize + 1;
			if (world instanceof Level level) {
				((GameRules.IntegerValue) level.m_46469_().m_46170_(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE)).m_151489_((int) (minSize + 1), level.m_7654_());
			}
		}
		// Both rules are written again with their final values whether or not they changed,
		// repeating the writes done inside the branches above.
		if (world instanceof Level level) {
			((GameRules.IntegerValue) level.m_46469_().m_46170_(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE)).m_151489_((int) minSize, level.m_7654_());
		}
		if (world instanceof Level level) {
			((GameRules.IntegerValue) level.m_46469_().m_46170_(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE)).m_151489_((int) maxSize, level.m_7654_());
		}
	}
}
