// Stand-in for Minecraft 1.19.2 (not the real game): the client, sharing the one world's player objects; it opens screens but renders nothing.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	@Nullable
	public Player player;
	@Nullable
	public Player f_91074_;
	public final KeyboardHandler keyboardHandler = new KeyboardHandler();
	public final KeyboardHandler f_91068_ = keyboardHandler;
	public final Font font = new Font();
	@Nullable
	public Screen screen;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public static Minecraft m_91087_() {
		return getInstance();
	}

	public void setPlayer(@Nullable Player player) {
		this.player = player;
		this.f_91074_ = player;
	}

	public void setScreen(@Nullable Screen screen) {
		if (this.screen != null)
			this.screen.m_7379_();
		this.screen = screen;
		// Fixed 427 by 240 size here; Minecraft uses the window's scaled size.
		if (screen != null)
			screen.init(this, 427, 240);
	}
}
