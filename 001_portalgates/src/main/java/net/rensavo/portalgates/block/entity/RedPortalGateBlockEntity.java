/*
 * Red portal gate block entity. It only binds PortalGateBlockEntity to the RED_PORTAL_GATE type,
 * fetched from the mod's registry.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class RedPortalGateBlockEntity extends PortalGateBlockEntity {
	public RedPortalGateBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.RED_PORTAL_GATE.get(), position, state);
	}
}
