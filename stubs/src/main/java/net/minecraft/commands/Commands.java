// Stand-in for Minecraft 1.19.2 (not the real game): runs the command forms the mod issues (particle, title, tp, forceload, data merge block, and execute with in, positioned, if|unless block and run) and records every command with its source and result.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
	private final MinecraftServer server;
	/** Every command performed, with its source, result (0 is a failure) and error. */
	public final List<Executed> executed = new ArrayList<>();

	public record Executed(CommandSourceStack source, String command, int result, String error) {
	}

	public Commands(MinecraftServer server) {
		this.server = server;
	}

	public int performPrefixedCommand(CommandSourceStack source, String command) {
		String cmd = command.startsWith("/") ? command.substring(1) : command;
		// Errors are stored in executed with result 0, where the real game sends them to the
		// source as failure messages.
		try {
			int result = run(source, new Reader(cmd));
			executed.add(new Executed(source, cmd, result, null));
			return result;
		} catch (RuntimeException e) {
			executed.add(new Executed(source, cmd, 0, e.getMessage()));
			return 0;
		}
	}

	public int m_230957_(CommandSourceStack source, String command) {
		return performPrefixedCommand(source, command);
	}

	private int run(CommandSourceStack source, Reader r) {
		String name = r.word();
		switch (name) {
			case "execute":
				return execute(source, r);
			case "particle": {
				ResourceLocation id = new ResourceLocation(r.word());
				if (!ForgeRegistries.PARTICLE_TYPES.containsKey(id))
					throw new IllegalArgumentException("Unknown particle: " + id);
				Vec3 pos = r.vec3(source, false);
				source.getLevel().sendParticles(id.toString(), pos.x, pos.y, pos.z);
				return 1;
			}
			case "title": {
				List<ServerPlayer> targets = players(source, r.word());
				String kind = r.word();
				String text = r.rest().trim();
				if (text.startsWith("\"") && text.endsWith("\""))
					text = text.substring(1, text.length() - 1);
				for (ServerPlayer player : targets)
					player.titles.add(kind + " " + text);
				return targets.size();
			}
			case "tp": {
				String selector = r.word();
				// Only the form tp @s with a position is read here; the real command takes any
				// selector and its other forms.
				if (!selector.equals("@s") || source.getEntity() == null)
					throw new IllegalArgumentException("No entity was found");
				Vec3 pos = r.vec3(source, true);
				source.getEntity().teleportTo(source.getLevel(), pos.x, pos.y, pos.z);
				return 1;
			}
			case "forceload": {
				boolean add = r.word().equals("add");
				Vec3 from = r.vec2(source);
				Vec3 to = r.atEnd() ? from : r.vec2(source);
				int changed = 0;
				// Chunks run from the first corner up to the second, so reversed corners change
				// nothing and fail; the real forceload takes the min and max of each axis.
				for (int cx = (int) Math.floor(from.x) >> 4; cx <= (int) Math.floor(to.x) >> 4; cx++)
					for (int cz = (int) Math.floor(from.z) >> 4; cz <= (int) Math.floor(to.z) >> 4; cz++)
						changed += source.getLevel().setChunkForced(cx, cz, add) ? 1 : 0;
				if (changed == 0)
					throw new IllegalArgumentException(add ? "No chunks were marked for force loading" : "No chunks were removed from force loading");
				return changed;
			}
			case "data": {
				if (!r.word().equals("merge") || !r.word().equals("block"))
					throw new IllegalArgumentException("Unsupported data command");
				BlockPos pos = r.blockPos(source);
				BlockEntity blockEntity = source.getLevel().getBlockEntity(pos);
				if (blockEntity == null)
					throw new IllegalArgumentException("The target block is not a block entity");
				CompoundTag before = blockEntity.saveWithoutMetadata();
				CompoundTag after = before.copy().merge(TagParser.parseTag(r.rest().trim()));
				if (after.equals(before))
					throw new IllegalArgumentException("Nothing changed. The specified properties already have these values");
				blockEntity.load(after);
				blockEntity.setChanged();
				return 1;
			}
			default:
				throw new IllegalArgumentException("Unknown or incomplete command: " + name);
		}
	}

	private int execute(CommandSourceStack source, Reader r) {
		while (true) {
			// The chain must end in run: a passing if or unless with nothing after it throws here,
			// while the real execute returns a success count.
			String sub = r.word();
			switch (sub) {
				case "in" -> {
					ServerLevel level = server.getLevel(ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation(r.word())));
					if (level == null)
						throw new IllegalArgumentException("Unknown dimension");
					source = source.withLevel(level);
				}
				case "positioned" -> source = source.withPosition(r.vec3(source, true));
				case "if", "unless" -> {
					if (!r.word().equals("block"))
						throw new IllegalArgumentException("Unsupported condition");
					BlockPos pos = r.blockPos(source);
					String predicate = r.blockPredicate();
					if (matches(source.getLevel(), pos, predicate) != sub.equals("if"))
						return 0;
				}
				case "run" -> {
					return run(source, r);
				}
				default -> throw new IllegalArgumentException("Unknown execute argument: " + sub);
			}
		}
	}

	private static boolean matches(ServerLevel level, BlockPos pos, String predicate) {
		int brace = predicate.indexOf('{');
		// Block states in brackets and # tags are not parsed here, though the real block predicate
		// accepts both.
		ResourceLocation id = new ResourceLocation(brace < 0 ? predicate : predicate.substring(0, brace));
		BlockState state = level.getBlockState(pos);
		if (!id.equals(ForgeRegistries.BLOCKS.getKey(state.getBlock())))
			return false;
		if (brace < 0)
			return true;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		return blockEntity != null && NbtUtils.compareNbt(TagParser.parseTag(predicate.substring(brace)), blockEntity.saveWithoutMetadata(), true);
	}

	private List<ServerPlayer> players(CommandSourceStack source, String selector) {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : source.getLevel().getEntities())
			if (entity instanceof ServerPlayer player)
				players.add(player);
		if (selector.equals("@a"))
			return players;
		if (selector.equals("@s"))
			return source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
		// Every other selector means the nearest player; no match gives 0 without the error the
		// real command raises.
		Vec3 at = source.getPosition();
		return players.stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(at.x, at.y, at.z))).map(List::of).orElse(List.of());
	}

	private static final class Reader {
		private final String s;
		private int i;

		Reader(String s) {
			this.s = s;
		}

		boolean atEnd() {
			while (i < s.length() && s.charAt(i) == ' ')
				i++;
			return i >= s.length();
		}

		String word() {
			if (atEnd())
				throw new IllegalArgumentException("Unknown or incomplete command");
			int start = i;
			while (i < s.length() && s.charAt(i) != ' ')
				i++;
			return s.substring(start, i);
		}

		String rest() {
			String rest = s.substring(Math.min(i, s.length()));
			i = s.length();
			return rest;
		}

		/** A block id, with the NBT in braces that may follow it. */
		String blockPredicate() {
			atEnd();
			int start = i, depth = 0;
			boolean quoted = false;
			while (i < s.length() && (depth > 0 || quoted || s.charAt(i) != ' ')) {
				char c = s.charAt(i++);
				if (c == '"')
					quoted = !quoted;
				else if (!quoted && (c == '{' || c == '['))
					depth++;
				else if (!quoted && (c == '}' || c == ']'))
					depth--;
			}
			return s.substring(start, i);
		}

		private static double coordinate(String token, double origin, boolean center) {
			if (token.startsWith("~"))
				return origin + (token.length() > 1 ? Double.parseDouble(token.substring(1)) : 0);
			double value = Double.parseDouble(token);
			return center && !token.contains(".") ? value + 0.5 : value;
		}

		Vec3 vec3(CommandSourceStack source, boolean center) {
			Vec3 at = source.getPosition();
			return new Vec3(coordinate(word(), at.x, center), coordinate(word(), at.y, false), coordinate(word(), at.z, center));
		}

		Vec3 vec2(CommandSourceStack source) {
			Vec3 at = source.getPosition();
			return new Vec3(coordinate(word(), at.x, false), 0, coordinate(word(), at.z, false));
		}

		BlockPos blockPos(CommandSourceStack source) {
			Vec3 at = source.getPosition();
			return new BlockPos(coordinate(word(), Math.floor(at.x), false), coordinate(word(), Math.floor(at.y), false), coordinate(word(), Math.floor(at.z), false));
		}
	}
}
