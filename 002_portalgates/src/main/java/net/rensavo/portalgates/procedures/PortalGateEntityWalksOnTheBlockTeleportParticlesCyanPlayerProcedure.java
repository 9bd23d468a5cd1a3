/*
 * Spirals cyan particles around the player standing closest to the space above a gate block
 * whenever the block's slot 0 holds a stack of exactly one item. execute reads that count,
 * collects players in a one-block box above the block, keeps the nearest, and advances a
 * PortalGatesParticleTimer countdown in that player's persistent data. From the countdown it
 * derives three points on a helix around the player and sends a swerl and a single particle for
 * each by server command.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesCyanPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double tick = 0;
		double bx = 0;
		double by = 0;
		double bz = 0;
		double dx = 0;
		double cx = 0;
		double dy = 0;
		double ax = 0;
		double cy = 0;
		double dz = 0;
		double cz = 0;
		double ay = 0;
		double az = 0;
		double advX = 0;
		double advY = 0;
		double advZ = 0;
		Entity rided = null;
		// Skipped entirely when world.m_5776_() is true, and the commands below also need a
		// ServerLevel.
		if (!world.m_5776_()) {
			// The half-block x and z shift and the 1.5 y shift centre the box on the block space
			// above (x, y, z), so a gate at y 64 checks y 65 to 66.
			bx = x + 0.5;
			by = y + 1.5;
			bz = z + 0.5;
			if ((new Object() {
				// Returns the count in slot 0, or 0 with no block entity or item handler, so an
				// empty slot fails the == 1 test just as a stack of two does.
				public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
					return _retval.get();
				}
			}.getAmount(world, new BlockPos(x, y, z), (int) 0)) == 1
					&& !world
							.m_6443_(Player.class,
									AABB.m_165882_(new Vec3(bx, by, bz), 1, 1, 1), e -> true)
							.isEmpty()) {
				// Sorted by squared distance to the box centre; the sort keeps query order on ties
				// and the first player wins.
				rided = world
						.m_6443_(Player.class,
								AABB.m_165882_(new Vec3(bx, by, bz), 1, 1, 1), e -> true)
						.stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(bx, by, bz)).findFirst().orElse(null);
				// A stored 5 becomes 4 on this call, while 0 or below becomes 200, so the
				// per-player value carries between calls and drives the animation.
				if (((rided.getPersistentData().m_128459_("PortalGatesParticleTimer")) > 0)) {
					rided.getPersistentData().m_128347_("PortalGatesParticleTimer",
							((rided.getPersistentData().m_128459_("PortalGatesParticleTimer")) - 1));
				} else {
					rided.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				advX = rided.m_20185_();
				advY = rided.m_20186_();
				advZ = rided.m_20189_();
				// three phase-shifted spiral points around the entity
				tick = (rided.getPersistentData().m_128459_("PortalGatesParticleTimer")) / (Math.PI * 4);
				// With angle = timer / 4π, timer 100 gives about 7.96 radians, putting this point
				// about sin 7.96 ≈ 0.99 along x from the player.
				dx = Math.sin(tick);
				// 400 radians is about 63.66 turns, so the ±400 shifts place the other two points
				// roughly a third of a turn either side.
				cx = Math.sin(tick + 200 * 2);
				ax = Math.sin(tick - 200 * 2);
				// Timer 100 gives a rise of 7.96 / 16 ≈ 0.5 blocks above the player's y.
				dy = tick / (4 * 4);
				cy = tick / (4 * 4);
				ay = tick / (4 * 4);
				dz = Math.cos(tick);
				cz = Math.cos(tick + 200 * 2);
				az = Math.cos(tick - 200 * 2);
				dx = dx + advX;
				cx = cx + advX;
				ax = ax + advX;
				dy = dy + advY;
				cy = cy + advY;
				ay = ay + advY;
				dz = dz + advZ;
				cz = cz + advZ;
				az = az + advZ;
				// Runs as a level-4 source at the player with m_81324_ applied, and the swerl copy
				// sits one block above the point, count 1 in force mode for all players.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + dx + " "
									+ (dy + 1) + " " + dz + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_single " + dx + " " + dy + " "
									+ dz + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + cx + " "
									+ (cy + 1) + " " + cz + " 0 0 0 0 1 force @a"));
				// The second point's single particle, at the point's own height.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_single " + cx + " " + cy + " "
									+ cz + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + ax + " "
									+ (ay + 1) + " " + az + " 0 0 0 0 1 force @a"));
				// The final single particle, for the third point.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(rided.m_20185_(), rided.m_20186_(), rided.m_20189_()),
									Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:cyan_portal_gate_teleport_particle_single " + ax + " " + ay + " "
									+ az + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
