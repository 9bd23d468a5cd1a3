/*
 * Draws a turning ring of green teleport particles around a creature standing on a portal gate
 * block, one frame per call. The block entity at (x, y, z) must hold a stack in slot 0 whose tag
 * has "PortalGatesCreaturePortalUse" set, and a PathfinderMob must be inside the one-block box
 * above the gate. When both hold, the mob nearest the box centre is chosen. A countdown stored in
 * that mob's persistent data under "PortalGatesParticleTimer" sets the ring's phase and height, so
 * the animation carries on from one call to the next. Three points on a unit circle around the mob
 * each get two particles, sent as server particle commands.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGreenCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double timer = 0;
		double block_x = 0;
		double block_y = 0;
		double block_z = 0;
		double ParticleX2 = 0;
		double ParticleX3 = 0;
		double ParticleZ2 = 0;
		double ParticleY = 0;
		double ParticleY2 = 0;
		double ParticleY3 = 0;
		double OrigParticleX = 0;
		double OrigParticleZ = 0;
		double ParticleZ3 = 0;
		double OrigParticleY = 0;
		double ParticleZ = 0;
		double ParticleX = 0;
		Entity Entity = null;
		// Everything below is skipped when world.m_5776_() returns true; each command further down
		// is also guarded by its own ServerLevel check.
		if (!world.m_5776_()) {
			// Centre of the block above the gate, (x+0.5, y+1.5, z+0.5); both the entity search
			// box and the nearest-mob sort use it.
			block_x = x + 0.5;
			block_y = y + 1.5;
			block_z = z + 0.5;
			if ((new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					// The result starts as ItemStack.f_41583_, so a missing block entity, or one
					// without an item handler, still gives a stack whose tag can be read.
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128471_("PortalGatesCreaturePortalUse"))
					&& ((!(world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(block_x, block_y, block_z), 1, 1, 1),
							e -> true).isEmpty())))) {
				// Runs the same box query again and keeps the mob with the smallest m_20275_ from
				// the box centre; the non-empty check above means findFirst has an element here.
				Entity = (Entity) world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(block_x, block_y, block_z), 1, 1, 1), e -> true)
						.stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble((Entity _entcnd) -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(block_x, block_y, block_z)).findFirst().orElse(null);
				// Countdown: a positive value drops by one per call, and anything at or below zero
				// resets to 200, so the stored values cycle 200, 199, … 1, 0, 200.
				if ((Entity.getPersistentData().m_128459_("PortalGatesParticleTimer")) > 0) {
					Entity.getPersistentData().m_128347_("PortalGatesParticleTimer", (Entity.getPersistentData().m_128459_("PortalGatesParticleTimer")) - 1);
				} else {
					Entity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				// The circle is centred on the mob's own position rather than the block, so the
				// ring follows the mob as it moves.
				OrigParticleX = Entity.m_20185_();
				OrigParticleY = Entity.m_20186_();
				OrigParticleZ = Entity.m_20189_();
				// three points circling the entity, offset from each other in phase
				timer = (Entity.getPersistentData().m_128459_("PortalGatesParticleTimer")) / (4 * Math.PI);
				ParticleX = Math.sin(timer);
				// Adding 400 rad equals turning about +4.16 rad (≈238°), and subtracting it about
				// +2.12 rad (≈122°), so the three points sit roughly a third of a turn apart.
				ParticleX2 = Math.sin(timer + 400);
				ParticleX3 = Math.sin(timer - 400);
				// Height follows the countdown: 200 gives about 0.99 above OrigParticleY and 0
				// gives none, so the ring sinks as the count runs down.
				ParticleY = (timer / 16);
				ParticleY2 = (timer / 16);
				ParticleY3 = (timer / 16);
				ParticleZ = Math.cos(timer);
				ParticleZ2 = Math.cos(timer + 400);
				ParticleZ3 = Math.cos(timer - 400);
				// Shifts the unit-circle offsets onto the mob's coordinates.
				ParticleX = ParticleX + OrigParticleX;
				ParticleX2 = ParticleX2 + OrigParticleX;
				ParticleX3 = ParticleX3 + OrigParticleX;
				ParticleY = ParticleY + OrigParticleY;
				ParticleY2 = ParticleY2 + OrigParticleY;
				ParticleY3 = ParticleY3 + OrigParticleY;
				ParticleZ = ParticleZ + OrigParticleZ;
				ParticleZ2 = ParticleZ2 + OrigParticleZ;
				ParticleZ3 = ParticleZ3 + OrigParticleZ;
				// Runs as a command source placed at the mob; a zero spread, zero speed and count
				// 1 give exactly one particle, and force with @a shows it to every player.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_swerl " + ParticleX + " " + (ParticleY + 1) + " " + ParticleZ
											+ " 0 0 0 0 1 force @a"));
				// The single particle sits at the point itself, one block below the swerl just
				// sent.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_single " + ParticleX + " " + ParticleY + " " + ParticleZ
											+ " 0 0 0 0 1 force @a"));
				// Second point, with the same swerl and single pair.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_swerl " + ParticleX2 + " " + (ParticleY2 + 1) + " " + ParticleZ2
											+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_single " + ParticleX2 + " " + ParticleY2 + " " + ParticleZ2
											+ " 0 0 0 0 1 force @a"));
				// Third point, with the same pair.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_swerl " + ParticleX3 + " " + (ParticleY3 + 1) + " " + ParticleZ3
											+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(Entity.m_20185_(), Entity.m_20186_(), Entity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									("particle portal_gates:green_portal_gate_teleport_particle_single " + ParticleX3 + " " + ParticleY3 + " " + ParticleZ3
											+ " 0 0 0 0 1 force @a"));
			}
		}
	}
}
