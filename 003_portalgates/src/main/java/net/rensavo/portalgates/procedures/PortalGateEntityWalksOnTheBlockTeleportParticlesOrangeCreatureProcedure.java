/*
 * Draws an orange particle spiral around the nearest PathfinderMob above the block at (x, y, z).
 * It does so only when the item in slot 0 of that block's block entity has a true
 * PortalGatesCreaturePortalUse flag in its tag. Past that check it follows the same countdown as
 * the magenta procedures. PortalGatesParticleTimer in the mob's persistent data steps once per
 * call and sets an angle and a height, placing three points on a ring of radius 1, each marked by
 * a swerl and a single particle.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesOrangeCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double ticks = 0;
		double blockX = 0;
		double blockY = 0;
		double blockZ = 0;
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
		// Nothing below runs, not even the slot read, when this check returns true.
		if (world.m_5776_()) {
			return;
		}
		blockX = x + 0.5;
		blockY = y + 1.5;
		blockZ = z + 0.5;
		// The anonymous helper reads slot 0 through the block entity's item handler capability and
		// returns the m_41777_ result of that slot's stack.
		if ((new Object() {
			public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
				// The AtomicReference lets the capability lambda hand back a value; it starts as
				// ItemStack.f_41583_, which is returned when there is no block entity or no
				// capability present.
				AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
				// The position is built from the double coordinates, so the slot read targets the
				// block at x, y, z itself, not the space above it.
				BlockEntity _ent = world.m_7702_(pos);
				if (_ent != null)
					_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
				return _retval.get();
			}
		}.getItemStack(world, new BlockPos(x, y, z), 0)).m_41784_().m_128471_("PortalGatesCreaturePortalUse")) {
			// The mob search uses a box centred 1.5 above y, covering the block above; without a
			// PathfinderMob there, the flag check was the only work done.
			if (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true).isEmpty()) {
				// Sorting by m_20275_ to the centre picks the closest mob when several stand in
				// the box.
				thisEntity = (world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true)).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
					}
				}.compareDistOf(blockX, blockY, blockZ)).findFirst().orElse(null);
				// A non-positive timer resets to 200 and any other value drops by 1, so the
				// countdown repeats every 201 calls.
				if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				aX = thisEntity.m_20185_();
				aY = thisEntity.m_20186_();
				aZ = thisEntity.m_20189_();
				// Timer 200 gives an angle near 15.92 and timer 1 about 0.08, so the height offset
				// ticks / 16 runs from about 0.995 down to 0.005.
				ticks = thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / 12.566370614359172;
				bX = Math.sin(ticks);
				// The +400 and -400 shifts reduce to about 4.16 and 2.12 radians, so the three
				// points sit roughly evenly around the ring.
				cX = Math.sin(ticks + 400);
				dX = Math.sin(ticks - 400);
				bY = ticks / 16;
				cY = ticks / 16;
				dY = ticks / 16;
				bZ = Math.cos(ticks);
				cZ = Math.cos(ticks + 400);
				dZ = Math.cos(ticks - 400);
				bX = bX + aX;
				cX = cX + aX;
				dX = dX + aX;
				bY = bY + aY;
				cY = cY + aY;
				dY = dY + aY;
				bZ = bZ + aZ;
				cZ = cZ + aZ;
				dZ = dZ + aZ;
				// Commands go through the server's dispatcher with a permission-4 source at the
				// mob; the particle arguments ask for one particle with no spread, forced for all
				// players.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + bX + " " + (bY + 1) + " " + bZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_single " + bX + " " + bY + " " + bZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + cX + " " + (cY + 1) + " " + cZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_single " + cX + " " + cY + " " + cZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_swerl " + dX + " " + (dY + 1) + " " + dZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
											Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"particle portal_gates:orange_portal_gate_teleport_particle_single " + dX + " " + dY + " " + dZ + " 0 0 0 0 1 force @a");
			}
		}
	}
}
