/*
 * Draws a level ring of orange teleport particles around a player standing above a block, moving
 * it one step per call. Nothing runs when world.m_5776_() is true. Otherwise slot 0 of the block
 * entity's item handler must hold a stack whose m_41613_() is exactly 1, and a Player must be in
 * the box above the block. The chosen player's PortalGatesParticleTimer, kept in its persistent
 * data between calls, sets the angle and height of three points. Each point is drawn as a swirl
 * and a single particle by server commands.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesOrangePlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double t = 0;
		double myx = 0;
		double myy = 0;
		double myz = 0;
		double x1 = 0;
		double x2 = 0;
		double x3 = 0;
		double y1 = 0;
		double y2 = 0;
		double y3 = 0;
		double z1 = 0;
		double z2 = 0;
		double z3 = 0;
		double basex = 0;
		double basey = 0;
		double basez = 0;
		Entity myEntity = null;
		if (!world.m_5776_()) {
			// The search point is the block centre raised by one and a half blocks, e.g. block
			// (10, 64, -3) gives (10.5, 65.5, -2.5).
			myx = x + 0.5;
			myy = y + 1.5;
			myz = z + 0.5;
			if ((new Object() {
				// Yields m_41613_() of the slot's stack, or 0 when there is no block entity or no
				// item handler capability, so those cases fail the == 1 test.
				public int getAmount(LevelAccessor world, BlockPos pos, int sltid) {
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(sltid).m_41613_()));
					return _retval.get();
				}
			}.getAmount(world, new BlockPos(x, y, z), (int) (0)) == 1)
					&& (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(myx, myy, myz), 1, 1, 1), e -> true).isEmpty())) {
				// Of the Players in the box, this takes the one with the smallest m_20275_ to the
				// search point; stream sorting is stable, so ties keep list order.
				myEntity = (world.m_6443_(Player.class, AABB.m_165882_(new Vec3(myx, myy, myz), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(myx, myy, myz))
						.findFirst().orElse(null));
				// Counts down by 1 per call and reloads 200 once it is at or below 0, giving the
				// cycle 200, 199, ..., 0, 200, which is 201 calls long.
				if (myEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					myEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", myEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1);
				} else {
					myEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				basex = myEntity.m_20185_();
				basey = myEntity.m_20186_();
				basez = myEntity.m_20189_();
				// Dividing by 4π turns timer 200 into t ≈ 15.92 rad, about 2.5 turns per cycle,
				// and makes the t/16 height run from about 0.99 down to 0.
				t = myEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (2 * 2 * Math.PI);
				// three offset points circling the entity, driven by the particle timer
				x1 = Math.sin(t);
				// 400 rad reduces to 400 − 63·2π ≈ 4.159 rad, so points 2 and 3 sit about 121.7°
				// on either side of point 1 on the radius-1 circle.
				x2 = Math.sin(t + 400);
				x3 = Math.sin(t - 400);
				y1 = t / 16;
				y2 = t / 16;
				y3 = t / 16;
				z1 = Math.cos(t);
				z2 = Math.cos(t + 400);
				z3 = Math.cos(t - 400);
				// Offsets are added to the entity's m_20185_, m_20186_ and m_20189_ values, so the
				// ring is centred on the player, not the block; e.g. timer 100 gives t ≈ 7.96 and
				// point 1 at offset (0.995, 0.497, −0.104).
				x1 = x1 + basex;
				x2 = x2 + basex;
				x3 = x3 + basex;
				y1 = y1 + basey;
				y2 = y2 + basey;
				y3 = y3 + basey;
				z1 = z1 + basez;
				z2 = z2 + basez;
				z3 = z3 + basez;
				// A particle command with zero spread, speed 0, count 1 and force mode, shown to
				// all players (@a), run at permission level 4 from the entity's position; each
				// swirl sits 1 block above its single particle.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + x1 + " " + (y1 + 1) + " " + z1 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_single " + x1 + " " + y1 + " " + z1 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + x2 + " " + (y2 + 1) + " " + z2 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_single " + x2 + " " + y2 + " " + z2 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + x3 + " " + (y3 + 1) + " " + z3 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(myEntity.m_20185_(), myEntity.m_20186_(), myEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:orange_portal_gate_teleport_particle_single " + x3 + " " + y3 + " " + z3 + " 0 0 0 0 1 force @a");
			}
		}
	}
}
