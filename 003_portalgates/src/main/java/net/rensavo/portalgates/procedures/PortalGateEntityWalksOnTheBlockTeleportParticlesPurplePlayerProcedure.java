/*
 * Draws a descending spiral of purple teleport particles around the player nearest the space above
 * a block, on the server only. Unlike the monster procedure there is no item-tag condition, so any
 * Player in the box triggers it. Each call moves the player's PortalGatesParticleTimer countdown
 * one step, turns it into three points on a unit circle around the player, and runs a swerl and a
 * single particle command for each point.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesPurplePlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double particleTimer = 0;
		double px = 0;
		double py = 0;
		double pz = 0;
		double particleX2 = 0;
		double px2 = 0;
		double particleY2 = 0;
		double py2 = 0;
		double particleZ2 = 0;
		double px3 = 0;
		double py3 = 0;
		double pz2 = 0;
		double pz3 = 0;
		Entity particleFrom = null;
		if (!world.m_5776_()) {
			// The 1x1x1 box around (x + 0.5, y + 1.5, z + 0.5) covers exactly the block space
			// above, for example y 65 to 66 for a block at y 64.
			px = x + 0.5;
			py = y + 1.5;
			pz = z + 0.5;
			if (!world
					.m_6443_(Player.class,
							AABB.m_165882_(new Vec3(px, py, pz), 1, 1, 1), e -> true)
					.isEmpty()) {
				// Sorting by squared distance to the box center picks the nearest player; the
				// non-empty check above is what keeps the result non-null.
				particleFrom = world
						.m_6443_(Player.class,
								AABB.m_165882_(new Vec3(px, py, pz), 1, 1, 1), e -> true)
						.stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(px, py, pz))
						.findFirst().orElse(null);
				// Counts down from 200 to 0, one per call, then resets; a player without the key
				// starts at 200.
				if (particleFrom.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					particleFrom.getPersistentData().m_128347_("PortalGatesParticleTimer", (particleFrom.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					particleFrom.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				particleX2 = particleFrom.m_20185_();
				particleY2 = particleFrom.m_20186_();
				particleZ2 = particleFrom.m_20189_();
				// Dividing by 4π gives about 0.08 rad per step, a full turn about every 79 calls;
				// the height offset falls from about 0.99 blocks at 200 to 0 at 0.
				particleTimer = particleFrom.getPersistentData().m_128459_("PortalGatesParticleTimer") / (Math.PI * 4);
				px = Math.sin(particleTimer);
				// The ±400 rad offsets place the other points about 238° and 122° around the
				// circle from the first.
				px2 = Math.sin(particleTimer + 400);
				px3 = Math.sin(particleTimer - 400);
				py = particleTimer / 16;
				py2 = particleTimer / 16;
				py3 = particleTimer / 16;
				pz = Math.cos(particleTimer);
				pz2 = Math.cos(particleTimer + 400);
				pz3 = Math.cos(particleTimer - 400);
				// Shifts the unit-circle points to the player's position as read after the timer
				// update.
				px = px + particleX2;
				px2 = px2 + particleX2;
				px3 = px3 + particleX2;
				py = py + particleY2;
				py2 = py2 + particleY2;
				py3 = py3 + particleY2;
				pz = pz + particleZ2;
				pz2 = pz2 + particleZ2;
				pz3 = pz3 + particleZ2;
				if (world instanceof ServerLevel _level) {
					// Permission level 4, suppressed output; count 1 with zero spread and speed,
					// forced visible to every player.
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + px + " " + (py + 1) + " " + pz + " 0 0 0 0 1 force @a");
				}
				// The single particle sits at the point itself, one block below the swerl.
				if (world instanceof ServerLevel _level) {
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_single " + px + " " + py + " " + pz + " 0 0 0 0 1 force @a");
				}
				// Second point; the pair after it handles the third.
				if (world instanceof ServerLevel _level) {
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + px2 + " " + (py2 + 1) + " " + pz2 + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_single " + px2 + " " + py2 + " " + pz2 + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + px3 + " " + (py3 + 1) + " " + pz3 + " 0 0 0 0 1 force @a");
				}
				if (world instanceof ServerLevel _level) {
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(particleFrom.m_20185_(), particleFrom.m_20186_(), particleFrom.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							"particle portal_gates:purple_portal_gate_teleport_particle_single " + px3 + " " + py3 + " " + pz3 + " 0 0 0 0 1 force @a");
				}
			}
		}
	}
}
