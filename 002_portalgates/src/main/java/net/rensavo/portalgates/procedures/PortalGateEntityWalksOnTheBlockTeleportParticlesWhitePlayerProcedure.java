/*
 * Draws a spiral of white portal particles around the player nearest a gate block's top, but only
 * while slot 0 of that block's item handler reads exactly 1. Each call moves a per-entity
 * countdown stored in persistent data under PortalGatesParticleTimer and turns it into an angle.
 * That angle places three points on a unit circle around the player, and two particle commands run
 * on the server for each point. State carries between calls only through that timer, so the spiral
 * advances one step per call.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesWhitePlayerProcedure {
	/**
	 * x, y and z serve both as the block position for the slot read and, shifted, as the centre of
	 * the player search.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double delta = 0;
		double blockZ = 0;
		double blockX = 0;
		double blockY = 0;
		double dX = 0;
		double dX2 = 0;
		double dX3 = 0;
		double dY = 0;
		double dY2 = 0;
		double dY3 = 0;
		double dZ = 0;
		double dZ2 = 0;
		double dZ3 = 0;
		double aY = 0;
		double aX = 0;
		double aZ = 0;
		Entity entity = null;
		// Nothing runs when world.m_5776_() returns true, not even the timer update.
		if (!world.m_5776_()) {
			// Search centre is the middle of the block column, one and a half blocks up: block
			// (10, 64, -3) gives (10.5, 65.5, -2.5).
			blockX = (double) x + 0.5;
			blockY = (double) y + 1.5;
			blockZ = (double) z + 0.5;
			if (new Object() {
				// Reads slot 0 through the Forge item handler capability; with no block entity or
				// no handler the result stays 0 and the gate draws nothing. The AtomicInteger lets
				// the lambda hand back its value.
				public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability ->
								_retval.set(capability.getStackInSlot(slotid).m_41613_()));
					return _retval.get();
				}
			}.getAmount((world), new BlockPos(x, y, z), 0) == 1) {
				// Only Player entities in the box around the centre count; with none there the
				// method ends without touching any timer.
				if (!(world.m_6443_(Player.class, AABB.m_165882_(new Vec3((blockX), (blockY), (blockZ)), 1, 1, 1), e -> true).isEmpty())) {
					// The same query runs again and its hits are sorted by m_20275_ to the centre,
					// so the first is the nearest; the list was just seen non-empty, so entity is
					// not null below.
					entity = (world.m_6443_(Player.class, AABB.m_165882_(new Vec3((blockX), (blockY), (blockZ)), 1, 1, 1), e -> true).stream()
							.sorted(new Object() {
								Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
									return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
								}
							}.compareDistOf((blockX), (blockY), (blockZ)))
							.findFirst().orElse(null));
					// The timer drops by one per call and jumps back to 200 once it reads 0 or
					// less, so it cycles 200, 199, …, 0, 200: 201 calls per cycle. The angle below
					// uses the updated value.
					if (entity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
						entity.getPersistentData().m_128347_("PortalGatesParticleTimer", (entity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
					} else {
						entity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					// Offsets are added to the player's position, not the block centre, so the
					// ring follows the player while it stands on the gate.
					aX = entity.m_20185_();
					aY = entity.m_20186_();
					aZ = entity.m_20189_();
					// angle from the countdown timer; three offset points circle the entity and rise with it
					delta = (double) entity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
					// sin and cos take radians: timer 200 gives delta ≈ 15.92, about 2.5 turns
					// down to 0, where the first point sits at (aX, aY, aZ + 1). The ±400 shifts
					// reduce to about 238° and 122°, so the three points lie roughly 120° apart.
					dX = (double) Math.sin((double) delta);
					dX2 = (double) Math.sin((double) (delta + 400));
					dX3 = (double) Math.sin((double) (delta - 400));
					// All three points share one height, delta / 16: about 0.995 at timer 200,
					// falling to 0 as the timer runs out.
					dY2 = (double) (delta / 16);
					dY3 = (double) (delta / 16);
					dY = (double) (delta / 16);
					dZ = (double) Math.cos((double) delta);
					dZ2 = (double) Math.cos((double) (delta + 400));
					dZ3 = (double) Math.cos((double) (delta - 400));
					dX = (double) (dX + aX);
					dX2 = (double) (dX2 + aX);
					dX3 = (double) (dX3 + aX);
					dY2 = (double) (dY2 + aY);
					dY3 = (double) (dY3 + aY);
					dY = (double) (dY + aY);
					dZ = (double) (dZ + aZ);
					dZ2 = (double) (dZ2 + aZ);
					dZ3 = (double) (dZ3 + aZ);
					// Each command runs from a source at the player with level 4, and "force @a"
					// shows it to every player; "0 0 0 0 1" means no spread, no speed and a count
					// of 1. The swerl particle sits one block above the point.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_swerl " + dX + " " + (dY2 + 1) + " " + dZ + " 0 0 0 0 1 force @a"));
					// The single particle marks the point itself, one block below its swerl.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_single " + dX + " " + dY2 + " " + dZ + " 0 0 0 0 1 force @a"));
					// Second point, phase shifted by +400 radians.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_swerl " + dX2 + " " + (dY3 + 1) + " " + dZ2 + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_single " + dX2 + " " + dY3 + " " + dZ2 + " 0 0 0 0 1 force @a"));
					// Third point, phase shifted by −400 radians; dY holds the same height as dY2
					// and dY3.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_swerl " + dX3 + " " + (dY + 1) + " " + dZ3 + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								("particle portal_gates:white_portal_gate_teleport_particle_single " + dX3 + " " + dY + " " + dZ3 + " 0 0 0 0 1 force @a"));
				}
			}
		}
	}
}
