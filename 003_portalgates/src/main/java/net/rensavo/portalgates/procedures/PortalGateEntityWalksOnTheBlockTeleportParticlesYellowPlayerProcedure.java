/*
 * Animates a three-point particle swirl around the player nearest the space above a portal gate,
 * with no item check first. A countdown in that player's persistent data is stepped once per call
 * and sets the angle and height of the points, then two particle commands per point run from a
 * server command source at the player. ServerPlayer extends Player, so a player matched here can
 * also be matched by the ServerPlayer procedure, and both step the same timer.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesYellowPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double _run2 = 0.0;
		double _ax = 0;
		double _ay = 0;
		double _az = 0;
		double xx1 = 0;
		double xx2 = 0;
		double xx3 = 0;
		double yy1 = 0;
		double yy2 = 0;
		double yy3 = 0;
		double zz1 = 0;
		double zz2 = 0;
		double zz3 = 0;
		double ax = 0;
		double ay = 0;
		double az = 0;
		Entity _pe = null;
		// Nothing happens when world.m_5776_() is true.
		if (!world.m_5776_()) {
			_ax = x + 0.5;
			_ay = y + 1.5;
			_az = z + 0.5;
			// Any player inside a 1-block box centred half a block in and one and a half up from
			// the gate starts the effect, e.g. centre (10.5, 65.5, -2.5) for a gate at (10, 64,
			// -3).
			if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(_ax, _ay, _az), 1, 1, 1), e -> true).isEmpty()) {
				// The player closest by squared distance to that centre wins; the emptiness check
				// above means _pe is always set.
				_pe = world.m_6443_(Player.class, AABB.m_165882_(new Vec3(_ax, _ay, _az), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(_ax, _ay, _az)).findFirst().orElse(null);
				// An absent or zero count restarts at 200; otherwise one is taken off, giving 201
				// steps per cycle before it wraps.
				if (!((_pe.getPersistentData().m_128459_(("PortalGatesParticleTimer"))) > 0)) {
					_pe.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				} else {
					_pe.getPersistentData().m_128347_("PortalGatesParticleTimer",
							((_pe.getPersistentData().m_128459_(("PortalGatesParticleTimer"))) - 1));
				}
				ax = _pe.m_20185_();
				ay = _pe.m_20186_();
				az = _pe.m_20189_();
				// A count of 100 gives an angle of 100 / 12.566, about 7.96 radians, and a height
				// offset of about 0.50.
				_run2 = (_pe.getPersistentData().m_128459_(("PortalGatesParticleTimer"))) / (4 * Math.PI);
				// three points circling the entity, rising as the timer counts
				xx1 = Math.sin(_run2) + ax;
				// The offsets of +400 and -400 radians reduce to about 4.16 and 2.12 radians, so
				// the three points land near thirds of a unit circle around the player.
				xx2 = Math.sin(_run2 + 400) + ax;
				xx3 = Math.sin(_run2 - 400) + ax;
				yy1 = (_run2 / 16) + ay;
				yy2 = (_run2 / 16) + ay;
				yy3 = (_run2 / 16) + ay;
				zz1 = Math.cos(_run2) + az;
				zz2 = Math.cos(_run2 + 400) + az;
				zz3 = Math.cos(_run2 - 400) + az;
				// Runs at permission level 4 from the player's position, with no spread, zero
				// speed and a count of one, shown to all players; the swerl goes one block over
				// point one.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_swerl " + xx1 + " " + (yy1 + 1) + " " + zz1 + " 0 0 0 0 1 "
									+ "force @a"));
				// Single particles sit at each point and swerl ones one block above; the same pair
				// follows for points two and three, and none runs unless world is a ServerLevel.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_single " + xx1 + " " + yy1 + " " + zz1 + " 0 0 0 0 1 "
									+ "force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_swerl " + xx2 + " " + (yy2 + 1) + " " + zz2 + " 0 0 0 0 1 "
									+ "force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_single " + xx2 + " " + yy2 + " " + zz2 + " 0 0 0 0 1 "
									+ "force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_swerl " + xx3 + " " + (yy3 + 1) + " " + zz3 + " 0 0 0 0 1 "
									+ "force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_pe.m_20185_(), _pe.m_20186_(), _pe.m_20189_()), Vec2.f_82462_, _level, 4, "",
									Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:yellow_portal_gate_teleport_particle_single " + xx3 + " " + yy3 + " " + zz3 + " 0 0 0 0 1 "
									+ "force @a"));
			}
		}
	}
}
