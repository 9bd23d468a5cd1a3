/*
 * Draws the gray swirl of portal particles around the PathfinderMob nearest a point above the
 * given block. It acts only while world.m_5776_() is false and only when the stack in slot 0 of
 * that block's block entity has a true PortalGatesCreaturePortalUse value. The slot is read
 * through the block entity's item handler capability. The mob lookup, the PortalGatesParticleTimer
 * countdown in the mob's persistent data and the three-point ring then follow the same steps as
 * the player procedures. Each call sends six gray particle commands, two per point.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGrayCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double variable = 0;
		double x2 = 0;
		double y2 = 0;
		double z2 = 0;
		double offsetX1 = 0;
		double offsetX2 = 0;
		double offsetX3 = 0;
		double offsetY1 = 0;
		double offsetY2 = 0;
		double offsetY3 = 0;
		double offsetZ1 = 0;
		double offsetZ2 = 0;
		double offsetZ3 = 0;
		double OX = 0;
		double OY = 0;
		double OZ = 0;
		Entity _ent = null;
		if (!world.m_5776_()) {
			// The sample point is half a block in from x and z and 1.5 above y; block (2, 60, 2)
			// gives (2.5, 61.5, 2.5).
			x2 = x + 0.5;
			y2 = y + 1.5;
			z2 = z + 0.5;
			// The flag is read with m_128471_ from the m_41784_() tag of the slot-0 stack. With no
			// block entity at the block, or no item handler on it, the stack stays
			// ItemStack.f_41583_.
			if (new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					// AtomicReference lets the capability lambda hand back a value, since a lambda
					// cannot assign to a local variable.
					AtomicReference<ItemStack> result = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity blockEntity = world.m_7702_(pos);
					// The capability is asked for with a null side.
					if (blockEntity != null)
						blockEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
							result.set(capability.getStackInSlot(slotid).m_41777_());
						});
					return result.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), (int) 0).m_41784_().m_128471_("PortalGatesCreaturePortalUse")) {
				// Beyond the flag, a PathfinderMob must be inside the 1 by 1 by 1 box from
				// AABB.m_165882_ around the sample point; otherwise nothing happens.
				if (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(x2, y2, z2), 1, 1, 1), e -> true).isEmpty()) {
					// The mob with the smallest m_20275_ from the sample point is chosen, so only
					// one mob per call gets particles.
					_ent = world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(x2, y2, z2), 1, 1, 1), e -> true).stream().sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble((Entity _entcnd) -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(x2, y2, z2)).findFirst().orElse(null);
					// The count drops by one per call while positive and resets to 200 at zero,
					// repeating every 201 calls.
					if (_ent.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
						_ent.getPersistentData().m_128347_("PortalGatesParticleTimer", _ent.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1);
					} else {
						_ent.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					OX = _ent.m_20185_();
					OY = _ent.m_20186_();
					OZ = _ent.m_20189_();
					// three points circling the entity, driven by the particle timer
					variable = _ent.getPersistentData().m_128459_("PortalGatesParticleTimer") / (Math.PI * 4);
					// The angle is timer/(4π) radians, about 15.92 at 200 and 0 at 0, so the
					// points turn as the count drops.
					offsetX1 = Math.sin(variable);
					// 400 rad is about 238 degrees once whole turns are removed, so the other two
					// points land about 122 degrees either side of the first.
					offsetX2 = Math.sin(variable + 400);
					offsetX3 = Math.sin(variable - 400);
					// The height is angle/16 above the mob's Y, falling from about 0.995 to 0 over
					// one countdown.
					offsetY1 = variable / 16;
					offsetY2 = variable / 16;
					offsetY3 = variable / 16;
					offsetZ1 = Math.cos(variable);
					offsetZ2 = Math.cos(variable + 400);
					offsetZ3 = Math.cos(variable - 400);
					// The mob's position, captured above, turns the relative offsets into world
					// coordinates.
					offsetX1 = offsetX1 + OX;
					offsetX2 = offsetX2 + OX;
					offsetX3 = offsetX3 + OX;
					offsetY1 = offsetY1 + OY;
					offsetY2 = offsetY2 + OY;
					offsetY3 = offsetY3 + OY;
					offsetZ1 = offsetZ1 + OZ;
					offsetZ2 = offsetZ2 + OZ;
					offsetZ3 = offsetZ3 + OZ;
					// Commands run at permission level 4 from a source at the mob, and only on a
					// ServerLevel. The particle arguments are no spread, speed 0, count 1, force
					// mode and all players as viewers.
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_swerl " + offsetX1 + " " + (offsetY1 + 1) + " " + offsetZ1 + " 0 0 0 0 1 force @a");
					}
					// Each single particle sits one block below the swerl drawn for the same
					// point.
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_single " + offsetX1 + " " + offsetY1 + " " + offsetZ1 + " 0 0 0 0 1 force @a");
					}
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_swerl " + offsetX2 + " " + (offsetY2 + 1) + " " + offsetZ2 + " 0 0 0 0 1 force @a");
					}
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_single " + offsetX2 + " " + offsetY2 + " " + offsetZ2 + " 0 0 0 0 1 force @a");
					}
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_swerl " + offsetX3 + " " + (offsetY3 + 1) + " " + offsetZ3 + " 0 0 0 0 1 force @a");
					}
					if (world instanceof ServerLevel _level) {
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								"particle portal_gates:gray_portal_gate_teleport_particle_single " + offsetX3 + " " + offsetY3 + " " + offsetZ3 + " 0 0 0 0 1 force @a");
					}
				}
			}
		}
	}
}
