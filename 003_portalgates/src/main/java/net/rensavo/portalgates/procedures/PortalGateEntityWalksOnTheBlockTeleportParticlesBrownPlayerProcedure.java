/*
 * Draws the three-point brown particle spiral around a player in the block space above the given
 * position, with no item check. The Player nearest the point above the block is picked from the
 * box built around it. Its PortalGatesParticleTimer in persistent data is counted down or reset,
 * and the timer gives the angle and height of three points circling the player. Six particle
 * commands, a swerl and a single particle per point, are run on the server.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBrownPlayerProcedure {
	/**
	 * x, y and z are block coordinates; half a block is added on x and z, and 1.5 on y, to aim the
	 * search at the middle of the block above.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// a is the player's position, and b, c and d are the three particle points offset from it.
		double t = 0;
		double golemX = 0;
		double golemY = 0;
		double golemZ = 0;
		double dX = 0;
		double cX = 0;
		double dY = 0;
		double bX = 0;
		double cY = 0;
		double dZ = 0;
		double aX = 0;
		double bY = 0;
		double cZ = 0;
		double aY = 0;
		double bZ = 0;
		double aZ = 0;
		Entity golemEntity = null;
		// Nothing runs when m_5776_() is true.
		if (!world.m_5776_()) {
			// For example, block (0, 70, 5) gives the centre (0.5, 71.5, 5.5).
			golemX = x + 0.5;
			golemY = y + 1.5;
			golemZ = z + 0.5;
			// Only Player entities count; with an empty box, no timer changes and no particle is
			// sent.
			if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(golemX, golemY, golemZ), 1.0, 1.0, 1.0), e -> true).isEmpty()) {
				// The list is taken again, and the entry with the smallest m_20275_ to the centre
				// is chosen; the check above means this is not null.
				golemEntity = world.m_6443_(Player.class, AABB.m_165882_(new Vec3(golemX, golemY, golemZ), 1.0, 1.0, 1.0), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(golemX, golemY, golemZ)).findFirst().orElse(null);
				// The timer lives in the player's persistent data and steps 200 down to 0, then
				// resets to 200, a cycle of 201 calls; a missing value reads 0, which sets it to
				// 200.
				if (golemEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					golemEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (golemEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					golemEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				// Particles circle the player's actual position, which may be anywhere in the box.
				aX = golemEntity.m_20185_();
				aY = golemEntity.m_20186_();
				aZ = golemEntity.m_20189_();
				// three points circling the entity, driven by the particle timer
				t = golemEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4d * Math.PI);
				bX = Math.sin(t);
				// ±400 radians equals about ±4.16 radians after whole turns, placing c and d near
				// 238° and 122° from b.
				cX = Math.sin(t + 400);
				dX = Math.sin(t - 400);
				// At timer 200 the height offset is about 0.995, and at timer 50 (t ≈ 3.98) it is
				// about 0.25.
				bY = t / 16;
				cY = t / 16;
				dY = t / 16;
				// cos on z with sin on x gives a circle of radius 1 around the player.
				bZ = Math.cos(t);
				cZ = Math.cos(t + 400);
				dZ = Math.cos(t - 400);
				bX = bX + aX;
				cX = cX + aX;
				dX = dX + aX;
				bY = bY + aY;
				cY = cY + aY;
				dY = dY + aY;
				bZ = bZ + aZ;
				cZ = cZ + aZ;
				dZ = dZ + aZ;
	
				// The command source is positioned at the player at level 4; the swerl for b is
				// raised one block, with zero spread, speed 0, count 1 and force for all players.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_swerl " + bX + " " + (bY + 1) + " " + bZ + " 0 0 0 0 1 force @a"));
				// The single particle for b, at b's height.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_single " + bX + " " + bY + " " + bZ + " 0 0 0 0 1 force @a"));
				// The swerl for c, one block higher.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_swerl " + cX + " " + (cY + 1) + " " + cZ + " 0 0 0 0 1 force @a"));
				// The single particle for c.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_single " + cX + " " + cY + " " + cZ + " 0 0 0 0 1 force @a"));
				// The swerl for d, one block higher.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_swerl " + dX + " " + (dY + 1) + " " + dZ + " 0 0 0 0 1 force @a"));
				// The single particle for d closes the six commands.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(golemEntity.m_20185_(), golemEntity.m_20186_(), golemEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
									_level.m_7654_(), null).m_81324_(),
							("particle portal_gates:brown_portal_gate_teleport_particle_single " + dX + " " + dY + " " + dZ + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
