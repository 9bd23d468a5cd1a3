/*
 * Draws a rotating three-point particle spiral around the server player nearest a point above a
 * portal gate block, and only while m_5776_ returns false. Each call finds ServerPlayer instances
 * in a box around that point and takes the closest one. It steps a countdown kept in that player's
 * persistent data under PortalGatesParticleTimer, turns the count into an angle, and issues six
 * particle commands around the player. The timer lives on the entity, so later calls carry on the
 * same spiral for that player.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesRedServerPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double angle = 0;
		double tx = 0;
		double ty = 0;
		double tz = 0;
		double x2a = 0;
		double x2b = 0;
		double x2c = 0;
		double x1a = 0;
		double x1b = 0;
		double x1c = 0;
		double x0 = 0;
		double y0 = 0;
		double z0 = 0;
		double y1a = 0;
		double y1b = 0;
		double y1c = 0;
		double y2a = 0;
		double y2b = 0;
		double y2c = 0;
		double z1a = 0;
		double z1b = 0;
		double z1c = 0;
		double z2a = 0;
		double z2b = 0;
		double z2c = 0;
		Entity ent = null;
		if (world.m_5776_() == false) {
			// The target point is the block's horizontal centre (+0.5) and 1.5 above its base, so
			// block (10, 64, -3) gives (10.5, 65.5, -2.5).
			tx = x + 0.5;
			ty = y + 1.5;
			tz = z + 0.5;
			if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(tx, ty, tz), 1, 1, 1), e -> true).isEmpty()) {
				// The same query runs again here, sorted ascending by m_20275_ against the target
				// point, and the first entry is kept; ent cannot be null because the list was just
				// found non-empty.
				ent = world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(tx, ty, tz), 1, 1, 1), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double x, double y, double z) {
						return Comparator.comparingDouble((Entity _entcnd) -> _entcnd.m_20275_(x, y, z));
					}
				}.compareDistOf(tx, ty, tz)).findFirst().orElse(null);
				// The countdown wraps: a positive value drops by 1 and anything else resets to
				// 200, so the cycle runs 200, 199, …, 1, 0, 200 and takes 201 calls.
				if (ent.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					ent.getPersistentData().m_128347_("PortalGatesParticleTimer", (ent.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					ent.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				x0 = ent.m_20185_();
				y0 = ent.m_20186_();
				z0 = ent.m_20189_();
				// three phase-shifted points circling the entity, driven by the particle timer
				angle = ent.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
				x1a = Math.sin(angle);
				// An offset of ±400 rad is 63 full turns ±4.16 rad, so the b and c points sit
				// about 238° and 122° round from a, roughly a third of a turn apart.
				x1b = Math.sin(angle + 400);
				x1c = Math.sin(angle - 400);
				// The height offset falls with the count, from about 0.995 at 200 to 0 at 0, so
				// over one cycle the points spiral downward on a radius of 1 set by the sine and
				// cosine terms.
				y1a = angle / 16;
				y1b = angle / 16;
				y1c = angle / 16;
				z1a = Math.cos(angle);
				z1b = Math.cos(angle + 400);
				z1c = Math.cos(angle - 400);
				x2a = x1a + x0;
				x2b = x1b + x0;
				x2c = x1c + x0;
				y2a = y1a + y0;
				y2b = y1b + y0;
				y2c = y1c + y0;
				z2a = z1a + z0;
				z2b = z1b + z0;
				z2c = z1c + z0;
				// Each point gets a swerl particle one block above it and a single particle at it.
				// Every command runs from a source at the entity with permission level 4, with
				// zero spread and speed, count 1, and force mode for all players (@a).
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_swerl " + (x2a) + " " + (y2a + 1) + " " + (z2a) + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_single " + (x2a) + " " + (y2a) + " " + (z2a) + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_swerl " + (x2b) + " " + (y2b + 1) + " " + (z2b) + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_single " + (x2b) + " " + (y2b) + " " + (z2b) + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_swerl " + (x2c) + " " + (y2c + 1) + " " + (z2c) + " 0 0 0 0 1 force @a");
				}
				// This is the last pair, for point c. The instanceof check repeats for every
				// command, so on a world that is not a ServerLevel none of the six commands run,
				// yet the timer has still advanced.
				if (world instanceof ServerLevel _level) {
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(ent.m_20185_(), ent.m_20186_(), ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"particle portal_gates:red_portal_gate_teleport_particle_single " + (x2c) + " " + (y2c) + " " + (z2c) + " 0 0 0 0 1 force @a");
				}
			}
		}
	}
}
