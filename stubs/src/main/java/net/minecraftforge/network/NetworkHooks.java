// Stand-in for Forge 43 (not the real loader): opens a GUI: the server's menu from the provider, then on the client a menu from the sent position and the screen registered for its type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
	private static int nextId = 1;

	@SuppressWarnings("unchecked")
	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		player.closeContainer();
		int id = nextId++;
		AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
		player.containerMenu = menu;
		MenuType<AbstractContainerMenu> type = (MenuType<AbstractContainerMenu>) menu.getType();
		AbstractContainerMenu clientMenu = type.create(id, player.getInventory(), new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
		MenuScreens.create(type, Minecraft.getInstance(), clientMenu, provider.getDisplayName());
	}
}
