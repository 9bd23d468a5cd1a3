// Stand-in for Minecraft 1.19.2 (not the real game): where, in which level and as whom a command runs.
package net.minecraft.commands;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final CommandSource source;
	private final Vec3 position;
	private final Vec2 rotation;
	private final ServerLevel level;
	private final int permission;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	@Nullable
	private final Entity entity;
	private final boolean silent;

	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
		this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
	}

	private CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, @Nullable Entity entity, boolean silent) {
		this.source = source;
		this.position = position;
		this.rotation = rotation;
		this.level = level;
		this.permission = permission;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
		this.silent = silent;
	}

	public CommandSourceStack withSuppressedOutput() {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, true);
	}

	public CommandSourceStack m_81324_() {
		return withSuppressedOutput();
	}

	public CommandSourceStack withPermission(int permission) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack m_81325_(int permission) {
		return withPermission(permission);
	}

	public CommandSourceStack withLevel(ServerLevel level) {
		// The position is kept as given; Minecraft scales x and z by the two levels' coordinate
		// scale when the level changes.
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack withPosition(Vec3 position) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public Vec3 getPosition() {
		return position;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Nullable
	public Entity getEntity() {
		return entity;
	}
}
