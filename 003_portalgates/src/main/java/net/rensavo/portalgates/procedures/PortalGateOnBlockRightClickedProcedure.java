/*
 * Hands a right-click on a portal gate to five script procedures in the order written, passing
 * each the same world, position and clicking entity.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PortalGateOnBlockRightClickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity stops here, before any handler runs.
		if (entity == null)
			return;
		PortalGateOnBlockRightClickedWithDyeScriptProcedure.execute(world, x, y, z, entity);
		PortalGateOnBlockRightClickedWithRuneStoneScriptProcedure.execute(world, x, y, z, entity);
		PortalGateOnBlockRightClickedWithDelayModeScriptProcedure.execute(world, x, y, z, entity);
		PortalGateOnBlockRightClickedWithMosterModeScriptProcedure.execute(world, x, y, z, entity);
		PortalGateOnBlockRightClickedWithCreatureModeScriptProcedure.execute(world, x, y, z, entity);
	}
}
