// Stand-in for Minecraft 1.19.2 (not the real game): the server's player, with advancements and the titles shown to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	public final MinecraftServer f_8924_;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private final PlayerAdvancements advancements = new PlayerAdvancements(this);
	/** The titles shown to the player: "times ...", "subtitle ...", "title ...". */
	public final List<String> titles = new ArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
		this.f_8924_ = server;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	public PlayerAdvancements m_8960_() {
		return getAdvancements();
	}
}
