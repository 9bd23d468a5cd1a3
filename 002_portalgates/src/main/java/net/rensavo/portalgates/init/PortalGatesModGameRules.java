/*
 * Defines three integer game rules, each made from a rule name, a category and an integer value.
 * The forge gate rule is in MISC, and both anchor size rules are in UPDATES.
 */
package net.rensavo.portalgates.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PortalGatesModGameRules {
	/**
	 * The double literals are cast to int, so the values given are 25, 64 and 1.
	 */
	public static final GameRules.Key<GameRules.IntegerValue> FORGEGATECOSTPERCENT = GameRules.m_46189_("forgeGateCostPercent", GameRules.Category.MISC, GameRules.IntegerValue.m_46312_((int) 25.0));
	public static final GameRules.Key<GameRules.IntegerValue> MAXOBSIDIANANCHORSIZE = GameRules.m_46189_("maxObsidianAnchorSize", GameRules.Category.UPDATES, GameRules.IntegerValue.m_46312_((int) 64.0));
	public static final GameRules.Key<GameRules.IntegerValue> MINOBSIDIANANCHORSIZE = GameRules.m_46189_("minObsidianAnchorSize", GameRules.Category.UPDATES, GameRules.IntegerValue.m_46312_((int) 1.0));
}
