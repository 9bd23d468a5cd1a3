/*
 * For a block at x, y, z, picks the Player nearest the point (x+0.5, y+1.5, z+0.5) inside a
 * 1-by-1-by-1 box there and steps a countdown kept in that player's persistent data under
 * "PortalGatesParticleTimer". The countdown value becomes an angle and a height, giving three
 * points on a circle of radius 1 around the player. Each point gets two light blue /particle
 * commands, a "swerl" one block up and a "single" at the point. The stored timer is the only state
 * kept between calls, so each call moves the pattern one step.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesLightBluePlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double ticks = 0;
		double baseXParticle = 0;
		double baseYParticle = 0;
		double baseZParticle = 0;
		double bXParticle = 0;
		double cYParticle = 0;
		double bYParticle = 0;
		double cZParticle = 0;
		double cXParticle = 0;
		double bZParticle = 0;
		double yCenter = 0;
		double xCenter = 0;
		double zCenter = 0;
		Entity InUseEntity = null;
		// When world.m_5776_() is true nothing runs, so the timer is left unchanged as well.
		if (!world.m_5776_()) {
			// the base coordinates first hold the centre above the block, later the first particle point
			baseXParticle = x + 0.5;
			baseYParticle = y + 1.5;
			baseZParticle = z + 0.5;
			// If m_6443_ finds no Player in the box AABB.m_165882_ builds around that centre, the
			// method returns without writing any data.
			if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(baseXParticle, baseYParticle, baseZParticle), 1, 1, 1), e -> true).isEmpty()) {
				// The same query is repeated and sorted by m_20275_ from the box centre, so
				// findFirst gives the lowest value; the emptiness check above keeps InUseEntity
				// non-null.
				InUseEntity = (Entity) world.m_6443_(Player.class, AABB.m_165882_(new Vec3(baseXParticle, baseYParticle, baseZParticle), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(baseXParticle, baseYParticle, baseZParticle)).findFirst().orElse(null);
				// count the particle timer down, restarting at 200
				if (InUseEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					// Example: a stored 5 becomes 4; after the value reaches 0 the next call
					// writes 200, so one cycle spans 201 calls.
					InUseEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (InUseEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					InUseEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				xCenter = InUseEntity.m_20185_();
				yCenter = InUseEntity.m_20186_();
				zCenter = InUseEntity.m_20189_();
				// three points on a rising spiral around the entity
				ticks = InUseEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * (Math.PI));
				// Angle in radians: a timer of 200 gives 200/(4π) ≈ 15.92, and each step moves it
				// by about 0.08, so about 79 steps make a full turn; sin and cos keep each point 1
				// block from the centre horizontally.
				baseXParticle = Math.sin(ticks);
				// After whole turns, an offset of 400 radians is about 238 degrees, so the second
				// and third points lie about 122 degrees on either side of the first.
				bXParticle = Math.sin(ticks + 400);
				cXParticle = Math.sin(ticks - 400);
				// All three share one height, the angle over 16: about 0.99 blocks at a timer of
				// 200, down to 0 at a timer of 0.
				baseYParticle = ticks / 16;
				bYParticle = ticks / 16;
				cYParticle = ticks / 16;
				baseZParticle = Math.cos(ticks);
				bZParticle = Math.cos(ticks + 400);
				cZParticle = Math.cos(ticks - 400);
				baseXParticle = baseXParticle + xCenter;
				bXParticle = bXParticle + xCenter;
				cXParticle = cXParticle + xCenter;
				baseYParticle = baseYParticle + yCenter;
				bYParticle = bYParticle + yCenter;
				cYParticle = cYParticle + yCenter;
				baseZParticle = baseZParticle + zCenter;
				bZParticle = bZParticle + zCenter;
				cZParticle = cZParticle + zCenter;
				// Runs only on a ServerLevel, from a source placed at the entity with permission
				// level 4; the trailing 0 0 0, 0 and 1 are spread, speed and count, and force @a
				// shows it to every player.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_swerl" + " " + (baseXParticle) + " " + ((baseYParticle) + 1) + " " + (baseZParticle) + " " + 0 + " "
									+ 0 + " " + 0 + " " + 0 + " " + 1 + " force @a"));
				// The single particle sits at the point itself, one block below the swerl.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_single" + " " + (baseXParticle) + " " + (baseYParticle) + " " + (baseZParticle) + " " + 0 + " " + 0 + " "
									+ 0 + " " + 0 + " " + 1 + " force @a"));
				// The same pair follows for the second point and then the third.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_swerl" + " " + (bXParticle) + " " + ((bYParticle) + 1) + " " + (bZParticle) + " " + 0 + " " + 0 + " "
									+ 0 + " " + 0 + " " + 1 + " force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_single" + " " + (bXParticle) + " " + (bYParticle) + " " + (bZParticle) + " " + 0 + " " + 0 + " " + 0
									+ " " + 0 + " " + 1 + " force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_swerl" + " " + (cXParticle) + " " + ((cYParticle) + 1) + " " + (cZParticle) + " " + 0 + " " + 0 + " "
									+ 0 + " " + 0 + " " + 1 + " force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(InUseEntity.m_20185_(), InUseEntity.m_20186_(), InUseEntity.m_20189_()),
							Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:light_blue_portal_gate_teleport_particle_single" + " " + (cXParticle) + " " + (cYParticle) + " " + (cZParticle) + " " + 0 + " " + 0 + " " + 0
									+ " " + 0 + " " + 1 + " force @a"));
			}
		}
	}
}
