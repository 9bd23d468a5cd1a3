/*
 * Forge gate block entity. It reuses PortalGateBlockEntity unchanged under the FORGE_GATE type,
 * fetched from the mod's block entity registry.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class ForgeGateBlockEntity extends PortalGateBlockEntity {
	public ForgeGateBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.FORGE_GATE.get(), position, state);
	}
}
