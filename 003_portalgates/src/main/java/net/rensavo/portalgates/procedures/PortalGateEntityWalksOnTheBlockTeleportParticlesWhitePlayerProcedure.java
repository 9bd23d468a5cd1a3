/*
 * Draws a ring of white teleport particles around the player nearest the cell above a portal gate
 * block. The only state is the player's persistent double "PortalGatesParticleTimer". Each call
 * steps it down, wrapping back to 200, and its value sets both the angle and the height of three
 * points circling the player. Each point gets two particle commands, run from a command source
 * placed at the player. Nothing happens unless world.m_5776_() is false, and the commands run only
 * on a ServerLevel.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesWhitePlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double timer = 0;
		double X = 0;
		double Y = 0;
		double Z = 0;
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
		Entity thisEntity = null;
		if (!world.m_5776_()) {
			// The search point is the centre of the cell directly above the gate block; a gate at
			// (10, 64, 10) gives (10.5, 65.5, 10.5).
			X = x + 0.5;
			Y = y + 1.5;
			Z = z + 0.5;
			// The box is queried once to stop early when it holds no Player and again to pick one,
			// so thisEntity is set before its methods are called below.
			if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(X, Y, Z), 1, 1, 1), e -> true).isEmpty()) {
				// Sorting on m_20275_ toward the search point puts the closest player first; any
				// others in the box get nothing.
				thisEntity = world.m_6443_(Player.class, AABB.m_165882_(new Vec3(X, Y, Z), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(X, Y, Z))
						.findFirst().orElse(null);
				// The counter cycles 200, 199, …, 1, 0, 200: it drops by one while above zero and
				// is reset to 200 at zero or below. The key is shared with the other particle
				// procedures here.
				if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				aX = thisEntity.m_20185_();
				aY = thisEntity.m_20186_();
				aZ = thisEntity.m_20189_();
				// Dividing by 4π turns the counter into an angle in radians: 200 gives about
				// 15.92, 100 about 7.96, and 0 gives 0.
				timer = (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI));
				// Each point sits on a radius-1 circle in the x/z plane, sin for x and cos for z.
				// c and d are offset by +400 and −400 radians from b, so the three keep fixed
				// angles to one another as they turn.
				bX = Math.sin((timer));
				cX = Math.sin((timer + 400));
				dX = Math.sin((timer - 400));
				// All three share one height offset, timer/16, ranging from 0 up to about 0.995 at
				// a counter of 200. The ring sinks as the counter falls and jumps back up on the
				// wrap.
				bY = (timer / 16);
				cY = (timer / 16);
				dY = (timer / 16);
				bZ = Math.cos((timer));
				cZ = Math.cos((timer + 400));
				dZ = Math.cos((timer - 400));
				bX = (aX + bX);
				cX = (aX + cX);
				dX = (aX + dX);
				bY = (aY + bY);
				cY = (aY + cY);
				dY = (aY + dY);
				bZ = (aZ + bZ);
				cZ = (aZ + cZ);
				dZ = (aZ + dZ);
				// For each point, a swerl particle goes one block above it and a single particle
				// at the point itself. Both commands use zero spread, zero speed, a count of 1 and
				// force mode for all players.
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_swerl
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_swerl " + (bX) + " " + (bY + 1) + " " + (bZ) + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_single
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_single " + (bX) + " " + (bY) + " " + (bZ) + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_swerl
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_swerl " + (cX) + " " + (cY + 1) + " " + (cZ) + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_single
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_single " + (cX) + " " + (cY) + " " + (cZ) + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_swerl
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_swerl " + (dX) + " " + (dY + 1) + " " + (dZ) + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level) //Spawn Particle white_portal_gate_teleport_particle_single
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
							new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:white_portal_gate_teleport_particle_single " + (dX) + " " + (dY) + " " + (dZ) + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
