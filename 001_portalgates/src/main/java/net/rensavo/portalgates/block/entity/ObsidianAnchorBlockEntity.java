/*
 * Obsidian anchor block entity. It reuses PortalGateBlockEntity unchanged under the
 * OBSIDIAN_ANCHOR type from the mod's block entity registry.
 */
package net.rensavo.portalgates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

public class ObsidianAnchorBlockEntity extends PortalGateBlockEntity {
	public ObsidianAnchorBlockEntity(BlockPos position, BlockState state) {
		super(PortalGatesModBlockEntities.OBSIDIAN_ANCHOR.get(), position, state);
	}
}
