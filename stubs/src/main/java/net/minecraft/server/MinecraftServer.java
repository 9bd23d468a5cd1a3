// Stand-in for Minecraft 1.19.2 (not the real game): the server with the overworld, the nether and the end, its game rules, commands and advancements. One world: its players are also the client's.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final GameRules gameRules = new GameRules();
	private final Commands commands = new Commands(this);
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();

	/** Loads the three levels, firing Forge's LevelEvent.Load for each. */
	public void createLevels() {
		for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
			ServerLevel level = new ServerLevel(this, key);
			levels.put(key, level);
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
		}
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public Commands getCommands() {
		return commands;
	}

	public Commands m_129892_() {
		return getCommands();
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public ServerAdvancementManager m_129889_() {
		return getAdvancements();
	}

	/** A player joins; the first one is the client's own player. */
	public void placeNewPlayer(ServerPlayer player) {
		player.level.addFreshEntity(player);
		if (Minecraft.getInstance().player == null)
			Minecraft.getInstance().setPlayer(player);
	}

	public List<ServerPlayer> getPlayers() {
		List<ServerPlayer> players = new ArrayList<>();
		for (ServerLevel level : levels.values())
			for (Entity entity : level.getEntities())
				if (entity instanceof ServerPlayer player)
					players.add(player);
		return players;
	}

	public void tickServer() {
		for (ServerLevel level : levels.values())
			level.tick();
		for (ServerPlayer player : getPlayers())
			advancements.inventoryChanged(player);
	}
}
