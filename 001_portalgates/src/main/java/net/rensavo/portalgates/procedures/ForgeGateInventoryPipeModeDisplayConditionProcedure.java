/*
 * Screen condition that is true only when the player's PipeMode is exactly "Liquids". A null
 * entity gives false, and so does a missing capability, whose default mode is an empty string.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.world.entity.Entity;
import net.rensavo.portalgates.network.PortalGatesModVariables;

public class ForgeGateInventoryPipeModeDisplayConditionProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return ((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).PipeMode).equals("Liquids");
	}
}
