/*
 * Item teleporter block entity. It reuses PortalGateBlockEntity unchanged under the
 * ITEM_TELEPORTER type from the mod's block entity registry.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class ItemTeleporterBlockEntity extends PortalGateBlockEntity {
	public ItemTeleporterBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.ITEM_TELEPORTER.get(), position, state);
	}
}
