/*
 * A slotless menu that keeps the opening player, their level and the block position read from the
 * opening packet. stillValid returns true, so the menu is never closed for distance or a missing
 * block.
 */
package net.rensavo.portalgates.world.inventory;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.rensavo.portalgates.init.PortalGatesModMenus;

public class ObsidianAnchorMenuMenu extends AbstractContainerMenu {
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;

	public ObsidianAnchorMenuMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(PortalGatesModMenus.OBSIDIAN_ANCHOR_MENU.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level;
		// Without extra data x, y and z stay 0.
		if (extraData != null) {
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
		}
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}
