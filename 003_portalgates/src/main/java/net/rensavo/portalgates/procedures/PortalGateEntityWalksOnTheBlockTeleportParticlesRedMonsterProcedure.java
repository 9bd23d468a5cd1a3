/*
 * Draws the same red particle spiral as the creature variant, but around the nearest Monster, and
 * only when the slot-0 item of the block entity at (x, y, z) carries the
 * PortalGatesMonsterPortalUse flag. It reaches the server through m_7654_() and runs commands with
 * m_230957_, building the source's display text with Component.m_237113_. The per-entity counter
 * PortalGatesParticleTimer is stepped once per call and drives the angle and height of three
 * orbiting points.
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesRedMonsterProcedure {

	/**
	 * For a block at x=0, y=70, z=5, monsters are searched around (0.5, 71.5, 5.5).
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double timer = 0;
		double startX = 0;
		double startY = 0;
		double startZ = 0;
		double startX0 = 0;
		double startX1 = 0;
		double startX2 = 0;
		double startX3 = 0;
		double startX4 = 0;
		double startX5 = 0;
		double startXX1 = 0;
		double startXY1 = 0;
		double startXZ1 = 0;
		double startXX2 = 0;
		double startXY2 = 0;
		double startXZ2 = 0;
		Entity nearbyEntity = null;
		// Only calls where m_5776_() is false change any counter or send any command.
		if (!world.m_5776_()) {
			startX = (double) (x + 0.5);
			startY = (double) (y + 1.5);
			startZ = (double) (z + 0.5);
			{
				// If nothing at (x, y, z) exposes the item-handler capability, the fallback stack
				// stored in _retval is what gets checked.
				ItemStack _ist = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						// A lambda cannot reassign a captured local, hence the AtomicReference
						// holder.
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)
									.ifPresent(capability -> _retval.set(((IItemHandler) capability).getStackInSlot(slotid).m_41777_()));
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0);
				// Monsters are drawn for only when this flag is set on the block's slot-0 stack.
				if (_ist.m_41784_().m_128471_("PortalGatesMonsterPortalUse")) {
					// The non-empty check guards the later orElse(null), so nearbyEntity is a
					// monster below.
					if (!world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(startX, startY, startZ), 1, 1, 1), e -> true).isEmpty()) {
						// Only the monster with the smallest m_20275_ to the centre is picked;
						// other monsters in the box keep their counters unchanged.
						nearbyEntity = (Entity) world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(startX, startY, startZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(startX, startY, startZ)).findFirst().orElse(null);
						// A stored 100 becomes 99 and a stored 0 becomes 200; the value after this
						// step is the one used for drawing.
						if (nearbyEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
							nearbyEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (nearbyEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
						} else {
							nearbyEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
						}
						startXX1 = nearbyEntity.m_20185_();
						startXY1 = nearbyEntity.m_20186_();
						startXZ1 = nearbyEntity.m_20189_();
						// A counter of 100 gives timer ≈ 100 / 12.566 ≈ 7.96 radians.
						timer = nearbyEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
						// startX0..startX2 hold x positions and startXX2/startXY2/startXZ2 hold z
						// positions, so each phase traces a unit circle in the horizontal plane
						// around the monster.
						startX0 = Math.sin(timer);
						startX1 = Math.sin(timer + 400);
						startX2 = Math.sin(timer - 400);
						// At counter 100, the height offset is 7.96 / 16 ≈ 0.497 above the
						// monster's y.
						startX3 = timer / 16;
						startX4 = timer / 16;
						startX5 = timer / 16;
						startXX2 = Math.cos(timer);
						startXY2 = Math.cos(timer + 400);
						startXZ2 = Math.cos(timer - 400);
						// The monster's coordinates are added only after every offset is computed,
						// so the circle follows the monster as it moves.
						startX0 += startXX1;
						startX1 += startXX1;
						startX2 += startXX1;
						startX3 += startXY1;
						startX4 += startXY1;
						startX5 += startXY1;
						startXX2 += startXZ1;
						startXY2 += startXZ1;
						startXZ2 += startXZ1;
						// The command source is placed at the monster with permission level 4;
						// "force @a" sends each particle to every player regardless of their
						// particle settings.
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_().m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:red_portal_gate_teleport_particle_swerl " + startX0 + " " + (startX3 + 1) + " " + startXX2 + " 0 0 0 0 1 force @a");
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_()
									.m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_,
													_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
											"particle portal_gates:red_portal_gate_teleport_particle_single " + startX0 + " " + startX3 + " " + startXX2 + " 0 0 0 0 1 force @a");
						// Same pair of particles for phase timer+400.
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_().m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:red_portal_gate_teleport_particle_swerl " + startX1 + " " + (startX4 + 1) + " " + startXY2 + " 0 0 0 0 1 force @a");
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_()
									.m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_,
													_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
											"particle portal_gates:red_portal_gate_teleport_particle_single " + startX1 + " " + startX4 + " " + startXY2 + " 0 0 0 0 1 force @a");
						// Same pair of particles for phase timer−400.
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_().m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:red_portal_gate_teleport_particle_swerl " + startX2 + " " + (startX5 + 1) + " " + startXZ2 + " 0 0 0 0 1 force @a");
						if (world instanceof ServerLevel _level)
							_level.m_7654_().m_129892_()
									.m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(nearbyEntity.m_20185_(), nearbyEntity.m_20186_(), nearbyEntity.m_20189_()), Vec2.f_82462_,
													_level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
											"particle portal_gates:red_portal_gate_teleport_particle_single " + startX2 + " " + startX5 + " " + startXZ2 + " 0 0 0 0 1 force @a");
					}
				}
			}
		}
	}
}
