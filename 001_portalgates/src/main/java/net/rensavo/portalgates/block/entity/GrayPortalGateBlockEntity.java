/*
 * Gray portal gate block entity. It only binds PortalGateBlockEntity to the GRAY_PORTAL_GATE type,
 * fetched from the mod's registry on construction.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class GrayPortalGateBlockEntity extends PortalGateBlockEntity {
	public GrayPortalGateBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.GRAY_PORTAL_GATE.get(), position, state);
	}
}
