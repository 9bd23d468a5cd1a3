/*
 * When world.m_5776_() is false, draws a turning particle effect around the PathfinderMob nearest
 * the point just above the block at (x, y, z), but only if slot 0 of that block's item handler
 * holds a stack flagged PortalGatesCreaturePortalUse. Each call steps a countdown kept in the
 * mob's persistent data. The countdown becomes an angle and a height, which place three points on
 * a radius-1 circle around the mob. Each point gets two particle commands, one at the point and
 * one a block higher, so across repeated calls the points trace a repeating spiral.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesWhiteCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double blockX = 0;
		double blockY = 0;
		double blockZ = 0;
		double particle1X = 0;
		double particle1Y = 0;
		double particle1Z = 0;
		double particle2X = 0;
		double particle2Y = 0;
		double particle2Z = 0;
		double particle3X = 0;
		double particle3Y = 0;
		double particle3Z = 0;
		double thisEntityX = 0;
		double thisEntityY = 0;
		double thisEntityZ = 0;
		double ticks = 0;
		Entity thisEntity = null;
		if (!world.m_5776_()) {
			// The sample point is the block's X/Z center, 1.5 above y, so the entity search looks
			// just above the block's top face.
			blockX = x + 0.5;
			blockY = y + 1.5;
			blockZ = z + 0.5;
			// The helper reads a copy of slot 0 through the block entity's item handler
			// capability; with no block entity or no capability it returns the ItemStack.f_41583_
			// default placed in _retval.
			if ((new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					// AtomicReference lets the capability lambda hand back a result, since a
					// lambda cannot assign to a local variable.
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesCreaturePortalUse")
					&& !world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true).isEmpty())) {
				// Runs the same box query again and keeps the mob with the smallest m_20275_ value
				// to the sample point, so only one mob gets particles per call even when several
				// stand there.
				thisEntity = world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(blockX, blockY, blockZ)).findFirst().orElse(null);
				// Decrements by 1 per call and resets to 200 once the value is 0 or below, e.g. 1
				// → 0, then 0 → 200 on the next call, a 201-step cycle; the Monster procedure uses
				// the same key, so an entity matched by both shares one timer.
				if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1);
				} else {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				thisEntityX = thisEntity.m_20185_();
				thisEntityY = thisEntity.m_20186_();
				thisEntityZ = thisEntity.m_20189_();
				// three particle points circling the entity, driven by the countdown timer
				ticks = thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (Math.PI * 4);
				particle1X = Math.sin(ticks);
				// Points 2 and 3 use the same angle shifted by +400 and -400 radians.
				particle2X = Math.sin(ticks + 400);
				particle3X = Math.sin(ticks - 400);
				// The height offset is ticks / 16: about 0.995 at timer 200 and 0 at timer 0, so
				// the points sink toward thisEntityY as the timer runs down.
				particle1Y = ticks / 16;
				particle2Y = ticks / 16;
				particle3Y = ticks / 16;
				// Sine for X and cosine for Z keep each point on a radius-1 circle; at timer 0,
				// point 1 sits at offset (0, 0, 1).
				particle1Z = Math.cos(ticks);
				particle2Z = Math.cos(ticks + 400);
				particle3Z = Math.cos(ticks - 400);
				// Adding the entity's coordinates centers the circle on the mob, so the effect
				// follows it as it moves.
				particle1X += thisEntityX;
				particle2X += thisEntityX;
				particle3X += thisEntityX;
				particle1Y += thisEntityY;
				particle2Y += thisEntityY;
				particle3Y += thisEntityY;
				particle1Z += thisEntityZ;
				particle2Z += thisEntityZ;
				particle3Z += thisEntityZ;
				// Commands are sent only when world is a ServerLevel, though the timer still
				// changes otherwise. Each runs with permission level 4 from a source at the
				// entity's position. After the coordinates come delta 0 0 0, speed 0 and count 1,
				// and force mode sends the particle to every player (@a).
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_swerl " + particle1X + " " + (particle1Y + 1) + " " + particle1Z
											+ " 0 0 0 0 1 force @a");
				// The single particle sits on the point itself, one block below the swerl just
				// issued for the same point.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_single " + particle1X + " " + particle1Y + " " + particle1Z
											+ " 0 0 0 0 1 force @a");
				// Same swerl/single pair for point 2.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_swerl " + particle2X + " " + (particle2Y + 1) + " " + particle2Z
											+ " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_single " + particle2X + " " + particle2Y + " " + particle2Z
											+ " 0 0 0 0 1 force @a");
				// Same pair again for point 3, which completes six commands per call.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_swerl " + particle3X + " " + (particle3Y + 1) + " " + particle3Z
											+ " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_,
											_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:white_portal_gate_teleport_particle_single " + particle3X + " " + particle3Y + " " + particle3Z
											+ " 0 0 0 0 1 force @a");
			}
		}
	}
}
