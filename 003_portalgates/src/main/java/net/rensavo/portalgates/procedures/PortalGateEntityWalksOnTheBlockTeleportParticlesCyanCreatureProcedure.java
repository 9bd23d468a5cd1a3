/*
 * Draws three cyan particle points that spiral around the nearest PathfinderMob found just above
 * the block at x, y, z, provided slot 0 of that block's item handler holds a stack whose
 * PortalGatesCreaturePortalUse value is true. A countdown stored under PortalGatesParticleTimer in
 * the mob's persistent data is stepped once per call, and its value sets both the angle and the
 * height of the points. Nothing runs when world.m_5776_() is true, the flag is not set, or no mob
 * is in the search box.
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
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesCyanCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double particle_ticks_creatures = 0;
		double particle_creatures_1_x = 0;
		double particle_creatures_1_y = 0;
		double particle_creatures_1_z = 0;
		double particle_creatures_2_x = 0;
		double particle_creatures_2_z = 0;
		double particle_creatures_2_y = 0;
		double particle_creatures_3_x = 0;
		double particle_creatures_3_z = 0;
		double particle_creatures_3_y = 0;
		Entity thisEntity = null;
		double current_x = 0;
		double current_y = 0;
		double current_z = 0;
		if (!world.m_5776_()) {
			// For a block at (10, 64, -3) the search centre is (10.5, 65.5, -2.5), the horizontal
			// middle of the block and half a block above its top face; the same triple is
			// overwritten later with the first spiral point.
			particle_creatures_1_x = x + 0.5;
			particle_creatures_1_y = y + 1.5;
			particle_creatures_1_z = z + 0.5;
			// The anonymous helper reads slot 0 from the item handler capability of the block
			// entity at this position; with no block entity or no capability it returns
			// ItemStack.f_41583_, whose tag is then checked.
			if (new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					// The AtomicReference lets the ifPresent lambda pass a result out, because a
					// lambda cannot assign to a local variable of the enclosing method.
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
							_retval.set(capability.getStackInSlot(slotid).m_41777_());
						});
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesCreaturePortalUse")) {
				// Only PathfinderMob instances are gathered, inside the box AABB.m_165882_ builds
				// around the search centre with sizes 1, 1, 1; this emptiness test comes before
				// thisEntity is dereferenced below.
				if (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(particle_creatures_1_x, particle_creatures_1_y, particle_creatures_1_z), 1, 1, 1), e -> true).isEmpty()) {
					// The same query runs a second time, its results are sorted ascending by
					// m_20275_ measured against the search centre, and the first is kept.
					thisEntity = (Entity) world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(particle_creatures_1_x, particle_creatures_1_y, particle_creatures_1_z), 1, 1, 1), e -> true).stream()
							.sorted(new Object() {
								Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
									return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
								}
							}.compareDistOf(particle_creatures_1_x, particle_creatures_1_y, particle_creatures_1_z))
							.findFirst().orElse(null);
					// Positive values step down by one, zero or negative values restart at 200, so
					// 1 becomes 0 and the next call turns 0 into 200, giving a repeating 200, 199,
					// ..., 0 cycle.
					if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
						thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
					} else {
						thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					current_x = thisEntity.m_20185_();
					current_y = thisEntity.m_20186_();
					current_z = thisEntity.m_20189_();
					// Timer 200 gives 200 / (4π) ≈ 15.92 rad, timer 100 gives ≈ 7.96 and timer 0
					// gives 0, so one full countdown sweeps about two and a half turns.
					particle_ticks_creatures = thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
					// Points lie on a radius-1 circle around the mob's own coordinates, sin on x
					// and cos on z; offsets 0, 400 and -400 reduce modulo 2π to about 0, 4.16 and
					// 2.12 rad, roughly a third of a turn apart.
					particle_creatures_1_x = (Math.sin(0 + particle_ticks_creatures)) + (double) current_x;
					particle_creatures_2_x = (Math.sin(400 + particle_ticks_creatures)) + (double) current_x;
					particle_creatures_3_x = (Math.sin(-400 + particle_ticks_creatures)) + (double) current_x;
					// Height is angle / 16: timer 200 lifts all three points about 0.995 above
					// current_y and timer 0 leaves them at current_y, so the spiral sinks as the
					// timer falls and jumps back up on reset.
					particle_creatures_1_y = (particle_ticks_creatures / 16) + (double) current_y;
					particle_creatures_2_y = (particle_ticks_creatures / 16) + (double) current_y;
					particle_creatures_3_y = (particle_ticks_creatures / 16) + (double) current_y;
					particle_creatures_1_z = (Math.cos(0 + particle_ticks_creatures)) + (double) current_z;
					particle_creatures_2_z = (Math.cos(400 + particle_ticks_creatures)) + (double) current_z;
					particle_creatures_3_z = (Math.cos(-400 + particle_ticks_creatures)) + (double) current_z;
					// Each command is issued only when world is a ServerLevel, from a source at
					// the mob's position with permission level 4, with the point, spread 0 0 0,
					// speed 0, count 1, force mode and @a as viewers; each swerl particle sits one
					// block above the single particle of its point.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + particle_creatures_1_x + " " + (particle_creatures_1_y + 1) + " " + particle_creatures_1_z + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_single " + particle_creatures_1_x + " " + particle_creatures_1_y + " " + particle_creatures_1_z + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + particle_creatures_2_x + " " + (particle_creatures_2_y + 1) + " " + particle_creatures_2_z + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_single " + particle_creatures_2_x + " " + particle_creatures_2_y + " " + particle_creatures_2_z + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_swerl " + particle_creatures_3_x + " " + (particle_creatures_3_y + 1) + " " + particle_creatures_3_z + " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:cyan_portal_gate_teleport_particle_single " + particle_creatures_3_x + " " + particle_creatures_3_y + " " + particle_creatures_3_z + " 0 0 0 0 1 force @a"));
				}
			}
		}
	}
}
