/*
 * Runs the shared gate-use toggle with the "Creature" mode, the PortalGatesCreaturePortalUse flag
 * key and "Creatures" as the label in the player's message.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PortalGateOnBlockRightClickedWithCreatureModeScriptProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		PortalGateOnBlockRightClickedWithMosterModeScriptProcedure.toggle(world, x, y, z, entity, "Creature", "PortalGatesCreaturePortalUse", "Creatures");
	}
}
