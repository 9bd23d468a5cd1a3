/*
 * Runs on the server side: if the item in slot 0 of the block at the given position has the
 * boolean PortalGatesMonsterPortalUse set in its tag, it draws a blue portal particle swirl around
 * the nearest Monster in the block space above. A countdown under PortalGatesParticleTimer in the
 * monster's persistent data steps down one per call and resets to 200 at zero. Its stepped value
 * fixes the angle and height of three points on a unit circle about the monster. Each point gets a
 * "single" particle at ring height plus a "swerl" particle one block higher, sent to all players
 * in force mode.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBlueMonsterProcedure {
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
		Entity entityiterator = null;
		// Nothing happens unless world.m_5776_() returns false.
		if (!world.m_5776_()) {
			// This is the query centre, half a block in on x and z and one and a half up, e.g. (0,
			// 60, 0) gives (0.5, 61.5, 0.5).
			_tickX = x + 0.5;
			_tickY = y + 1.5;
			_tickZ = z + 0.5;
			// Only a true PortalGatesMonsterPortalUse on the slot-0 stack lets the search, timer
			// step and particles run.
			if ((new Object() {
				// Slot sltid is fetched through the item handler capability and its m_41777_()
				// returned. A missing block entity or capability leaves the starting
				// ItemStack.f_41583_, and the AtomicReference lets the lambda set the result.
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int sltid) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
							_retval.set(capability.getStackInSlot(sltid).m_41777_());
						});
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), (int) 0)).m_41784_().m_128471_("PortalGatesMonsterPortalUse")) {
				// The non-empty check is what makes the findFirst result below non-null.
				if (!world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(_tickX, _tickY, _tickZ), 1, 1, 1), e -> true).isEmpty()) {
					// The Monster with the smallest m_20275_ from the centre point wins, and ties
					// keep list order.
					entityiterator = world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(_tickX, _tickY, _tickZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(_tickX, _tickY, _tickZ)).findFirst().orElse(null);
					// This is a 201-call cycle from 200 to 0 and then a reset. The key is shared
					// with the other two procedures, so their steps add up on one entity.
					if ((entityiterator.getPersistentData().m_128459_("PortalGatesParticleTimer")) > 0) {
						entityiterator.getPersistentData().m_128347_("PortalGatesParticleTimer", (entityiterator.getPersistentData().m_128459_("PortalGatesParticleTimer")) - 1);
					} else {
						entityiterator.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					// The position is taken after the step, so the ring tracks the monster each
					// call.
					_ax = entityiterator.m_20185_();
					_ay = entityiterator.m_20186_();
					_az = entityiterator.m_20189_();
					// three phase-shifted points on a circle around the entity, rising with the timer
					_ticks = (entityiterator.getPersistentData().m_128459_("PortalGatesParticleTimer")) / 12.566370614359172;
					// As a worked number, timer 150 gives _ticks ≈ 11.937, and a step of 1 moves
					// the angle about 0.0796 radians.
					_tickX1 = (double) Math.sin(_ticks);
					// In radians, +400 and -400 land near 238° and 122°, so the points sit roughly
					// a third of a turn apart.
					_tickX2 = (double) Math.sin(_ticks + 400.0);
					_tickX3 = (double) Math.sin(_ticks - 400.0);
					// The height above m_20186_() runs from about 0.995 at timer 200 down to 0 at
					// timer 0.
					_tickY1 = _ticks / 16.0;
					_tickY2 = _ticks / 16.0;
					_tickY3 = _ticks / 16.0;
					_tickZ1 = (double) Math.cos(_ticks);
					_tickZ2 = (double) Math.cos(_ticks + 400.0);
					_tickZ3 = (double) Math.cos(_ticks - 400.0);
					// Adding the position turns each unit-circle offset into a world coordinate.
					_tickX1 = _tickX1 + _ax;
					_tickX2 = _tickX2 + _ax;
					_tickX3 = _tickX3 + _ax;
					_tickY1 = _tickY1 + _ay;
					_tickY2 = _tickY2 + _ay;
					_tickY3 = _tickY3 + _ay;
					_tickZ1 = _tickZ1 + _az;
					_tickZ2 = _tickZ2 + _az;
					_tickZ3 = _tickZ3 + _az;
					// Each command runs with permission level 4 from the monster's position: zero
					// spread, zero speed, count 1, force, @a.
					if (world instanceof ServerLevel _lvl37)
						_lvl37.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl37, 4, "", new TextComponent(""), _lvl37.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + _tickX1 + " " + (_tickY1 + 1) + " " + _tickZ1 + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _lvl45)
						_lvl45.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl45, 4, "", new TextComponent(""), _lvl45.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_single " + _tickX1 + " " + _tickY1 + " " + _tickZ1 + " 0 0 0 0 1 force @a");
					// This is the swerl and single pair for the second point.
					if (world instanceof ServerLevel _lvl53)
						_lvl53.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl53, 4, "", new TextComponent(""), _lvl53.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + _tickX2 + " " + (_tickY2 + 1) + " " + _tickZ2 + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _lvl61)
						_lvl61.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl61, 4, "", new TextComponent(""), _lvl61.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_single " + _tickX2 + " " + _tickY2 + " " + _tickZ2 + " 0 0 0 0 1 force @a");
					// This is the swerl and single pair for the third point.
					if (world instanceof ServerLevel _lvl69)
						_lvl69.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl69, 4, "", new TextComponent(""), _lvl69.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + _tickX3 + " " + (_tickY3 + 1) + " " + _tickZ3 + " 0 0 0 0 1 force @a");
					// A world that is not a ServerLevel gets no particles, yet the timer step
					// above still took effect.
					if (world instanceof ServerLevel _lvl77)
						_lvl77.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_()),
								Vec2.f_82462_, _lvl77, 4, "", new TextComponent(""), _lvl77.m_142572_(), null).m_81324_(),
								"particle portal_gates:blue_portal_gate_teleport_particle_single " + _tickX3 + " " + _tickY3 + " " + _tickZ3 + " 0 0 0 0 1 force @a");
				}
			}
		}
	}
}
