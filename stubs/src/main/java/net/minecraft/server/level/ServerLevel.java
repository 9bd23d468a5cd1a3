// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): a dimension the server ticks: due block ticks, then stepOn for every entity standing on a block, then each player's tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final RandomSource random = RandomSource.create();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	private final Set<Long> forcedChunks = new HashSet<>();
	/** Particles sent to the players, as "id x y z". */
	public final List<String> particles = new ArrayList<>();
	private long gameTime;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(server, dimension);
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		for (ScheduledTick t : scheduledTicks)
			if (t.pos.equals(pos) && t.block == block)
				return;
		scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
	}

	/**
	 * The particle is only recorded as text; the real level sends it to the players nearby.
	 */
	public void sendParticles(String id, double x, double y, double z) {
		particles.add(id + " " + x + " " + y + " " + z);
	}

	public boolean setChunkForced(int chunkX, int chunkZ, boolean add) {
		long key = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
		return add ? forcedChunks.add(key) : forcedChunks.remove(key);
	}

	public boolean isChunkForced(BlockPos pos) {
		return forcedChunks.contains(((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xffffffffL));
	}

	public void tick() {
		gameTime++;
		List<ScheduledTick> due = new ArrayList<>();
		for (ScheduledTick t : scheduledTicks)
			if (t.due <= gameTime)
				due.add(t);
		scheduledTicks.removeAll(due);
		for (ScheduledTick t : due) {
			BlockState state = getBlockState(t.pos);
			if (state.is(t.block))
				t.block.tick(state, this, t.pos, random);
		}
		// Here stepOn runs every tick for each entity that stands on a block. In the real game,
		// Entity.move calls it only while the entity moves on the ground.
		for (Entity entity : new ArrayList<>(entities)) {
			if (entity.level != this)
				continue;
			BlockPos on = new BlockPos(entity.getX(), entity.getY() - 0.2, entity.getZ());
			BlockState state = getBlockState(on);
			if (!state.isAir())
				state.getBlock().stepOn(this, on, state, entity);
		}
		for (Entity entity : new ArrayList<>(entities))
			if (entity.level == this && entity instanceof Player player)
				player.tick();
	}

	private record ScheduledTick(BlockPos pos, Block block, long due) {
	}
}
