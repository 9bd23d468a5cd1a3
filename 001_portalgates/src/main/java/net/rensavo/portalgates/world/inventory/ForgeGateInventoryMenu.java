/*
 * A container menu with no slots that records the player, their level and the block position read
 * from the opening packet. A static player-tick listener checks, at the end of each player tick,
 * whether this menu is the one open and, if so, runs the forge-gate tick procedure for that
 * player.
 */
package net.rensavo.portalgates.world.inventory;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.rensavo.portalgates.init.PortalGatesModMenus;
import net.rensavo.portalgates.procedures.ForgeGateInventoryWhileThisGUIIsOpenTickProcedure;

@Mod.EventBusSubscriber
public class ForgeGateInventoryMenu extends AbstractContainerMenu {
	/**
	 * Static, so one map is shared by every instance and every player.
	 */
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;

	public ForgeGateInventoryMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(PortalGatesModMenus.FORGE_GATE_INVENTORY.get(), id);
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
		// Always true, so distance or the block being gone never closes the menu.
		return true;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player entity = event.player;
		// containerMenu holds the inventory menu when nothing else is open, so this test runs the
		// procedure once per tick only while this menu is up.
		if (event.phase == TickEvent.Phase.END && entity.containerMenu instanceof ForgeGateInventoryMenu) {
			Level world = entity.level;
			ForgeGateInventoryWhileThisGUIIsOpenTickProcedure.execute(world, entity);
		}
	}
}
