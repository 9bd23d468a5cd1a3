/*
 * Magenta portal gate block entity. It only binds PortalGateBlockEntity to the MAGENTA_PORTAL_GATE
 * type, fetched from the mod's registry on construction.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class MagentaPortalGateBlockEntity extends PortalGateBlockEntity {
	public MagentaPortalGateBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.MAGENTA_PORTAL_GATE.get(), position, state);
	}
}
