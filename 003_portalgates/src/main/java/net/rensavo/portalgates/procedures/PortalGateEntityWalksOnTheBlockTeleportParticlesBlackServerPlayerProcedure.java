/*
 * Runs only on the server side: it finds the ServerPlayer nearest the centre of the block space
 * above the given block and draws a swirl of black portal particles around that player. A
 * countdown in the player's persistent data under PortalGatesParticleTimer drives the animation.
 * Each call steps it down by one, or resets it to 200 at zero, and the stepped value sets the
 * angle and height of three points on a unit circle about the player. Each point gets a "single"
 * particle at ring height and a "swerl" particle one block higher, shown to all players in force
 * mode.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBlackServerPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double _ticks = 0;
		double _tickX = 0;
		double _tickY = 0;
		double _tickZ = 0;
		double _tickX1 = 0;
		double _tickX2 = 0;
		double _tickX3 = 0;
		double _tickY1 = 0;
		double _tickY2 = 0;
		double _tickY3 = 0;
		double _tickZ1 = 0;
		double _tickZ2 = 0;
		double _tickZ3 = 0;
		double _ax = 0;
		double _ay = 0;
		double _az = 0;
		Entity entityiterator2 = null;
		// Everything below runs only when world.m_5776_() returns false; otherwise the call has no
		// effect.
		if (!world.m_5776_()) {
			// This is the query point, one block above the input and centred, e.g. input (10, 64,
			// -3) gives (10.5, 65.5, -2.5).
			_tickX = x + 0.5;
			_tickY = y + 1.5;
			_tickZ = z + 0.5;
			// This emptiness check guards the selection below: with at least one match, findFirst
			// cannot come back empty, so entityiterator2 is non-null where it is dereferenced.
			if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(_tickX, _tickY, _tickZ), 1, 1, 1), e -> true).isEmpty()) {
				// The matches are sorted by m_20275_ against the query point and the first is
				// kept, so with several players in range the one with the smallest value drives
				// the effect; the stream sort is stable, so ties keep list order.
				entityiterator2 = world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(_tickX, _tickY, _tickZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
					}
				}.compareDistOf(_tickX, _tickY, _tickZ)).findFirst().orElse(null);
				// The timer cycles 200, 199, ... 1, 0, then back to 200, so a full cycle spans 201
				// calls, and any value at or below zero takes the reset branch. The same key is
				// used by both blue procedures in this document.
				if ((entityiterator2.getPersistentData().m_128459_("PortalGatesParticleTimer")) > 0) {
					entityiterator2.getPersistentData().m_128347_("PortalGatesParticleTimer", (entityiterator2.getPersistentData().m_128459_("PortalGatesParticleTimer")) - 1);
				} else {
					entityiterator2.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				// The position is read on each call, so the ring follows the player, and the angle
				// below uses the timer value after this call's step.
				_ax = entityiterator2.m_20185_();
				_ay = entityiterator2.m_20186_();
				_az = entityiterator2.m_20189_();
				// three phase-shifted points on a circle around the entity, rising with the timer
				_ticks = (entityiterator2.getPersistentData().m_128459_("PortalGatesParticleTimer")) / 12.566370614359172;
				// For example, timer 200 gives _ticks ≈ 15.915 and timer 100 gives ≈ 7.958. Each
				// decrement moves the angle about 0.0796 radians, so one countdown turns each
				// point about 2.5 times around the player.
				_tickX1 = (double) Math.sin(_ticks);
				// Math.sin takes radians, so +400 and -400 reduce to about 238° and 122°, putting
				// the second and third points roughly a third of a turn from the first.
				_tickX2 = (double) Math.sin(_ticks + 400.0);
				_tickX3 = (double) Math.sin(_ticks - 400.0);
				// Height above m_20186_() is about 0.995 at timer 200 and 0 at timer 0, so the
				// ring sinks as the countdown runs and jumps back up on reset.
				_tickY1 = _ticks / 16.0;
				_tickY2 = _ticks / 16.0;
				_tickY3 = _ticks / 16.0;
				_tickZ1 = (double) Math.cos(_ticks);
				_tickZ2 = (double) Math.cos(_ticks + 400.0);
				_tickZ3 = (double) Math.cos(_ticks - 400.0);
				// Up to here the offsets are relative; adding the stored position gives world
				// coordinates on a circle of radius 1.
				_tickX1 = _tickX1 + _ax;
				_tickX2 = _tickX2 + _ax;
				_tickX3 = _tickX3 + _ax;
				_tickY1 = _tickY1 + _ay;
				_tickY2 = _tickY2 + _ay;
				_tickY3 = _tickY3 + _ay;
				_tickZ1 = _tickZ1 + _az;
				_tickZ2 = _tickZ2 + _az;
				_tickZ3 = _tickZ3 + _az;
				// Each command string runs with a CommandSourceStack of permission level 4 placed
				// at the player. After the coordinates come zero spread, zero speed, count 1,
				// force mode and @a as viewers.
				if (world instanceof ServerLevel _lvl6)
					_lvl6.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl6,
							4, "", new TextComponent(""), _lvl6.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_swerl " + _tickX1 + " " + (_tickY1 + 1) + " " + _tickZ1 + " 0 0 0 0 1 force @a");
				// Point one's "single" particle sits at ring height, one block below the "swerl"
				// just sent.
				if (world instanceof ServerLevel _lvl14)
					_lvl14.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl14,
							4, "", new TextComponent(""), _lvl14.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_single " + _tickX1 + " " + _tickY1 + " " + _tickZ1 + " 0 0 0 0 1 force @a");
				// This is the same pair for point two, swerl first and then single.
				if (world instanceof ServerLevel _lvl22)
					_lvl22.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl22,
							4, "", new TextComponent(""), _lvl22.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_swerl " + _tickX2 + " " + (_tickY2 + 1) + " " + _tickZ2 + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _lvl30)
					_lvl30.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl30,
							4, "", new TextComponent(""), _lvl30.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_single " + _tickX2 + " " + _tickY2 + " " + _tickZ2 + " 0 0 0 0 1 force @a");
				// Point three completes the six commands: swerl then single for each point in
				// turn.
				if (world instanceof ServerLevel _lvl38)
					_lvl38.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl38,
							4, "", new TextComponent(""), _lvl38.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_swerl " + _tickX3 + " " + (_tickY3 + 1) + " " + _tickZ3 + " 0 0 0 0 1 force @a");
				// If world is not a ServerLevel every particle command is skipped, but the timer
				// has still been stepped.
				if (world instanceof ServerLevel _lvl46)
					_lvl46.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator2.m_20185_(), entityiterator2.m_20186_(), entityiterator2.m_20189_()), Vec2.f_82462_, _lvl46,
							4, "", new TextComponent(""), _lvl46.m_142572_(), null).m_81324_(),
							"particle portal_gates:black_portal_gate_teleport_particle_single " + _tickX3 + " " + _tickY3 + " " + _tickZ3 + " 0 0 0 0 1 force @a");
			}
		}
	}
}
