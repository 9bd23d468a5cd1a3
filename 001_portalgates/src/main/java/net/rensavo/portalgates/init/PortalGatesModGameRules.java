/*
 * Declares three integer game rules, registered by GameRules.register when this class's static
 * fields initialize: forgeGateCostPercent defaults to 25 under MISC, and the anchor size bounds
 * default to 64 and 1 under UPDATES.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PortalGatesModGameRules {
	public static final GameRules.Key<GameRules.IntegerValue> FORGEGATECOSTPERCENT = GameRules.register("forgeGateCostPercent", GameRules.Category.MISC, GameRules.IntegerValue.create(25));
	public static final GameRules.Key<GameRules.IntegerValue> MAXOBSIDIANANCHORSIZE = GameRules.register("maxObsidianAnchorSize", GameRules.Category.UPDATES, GameRules.IntegerValue.create(64));
	public static final GameRules.Key<GameRules.IntegerValue> MINOBSIDIANANCHORSIZE = GameRules.register("minObsidianAnchorSize", GameRules.Category.UPDATES, GameRules.IntegerValue.create(1));
}
