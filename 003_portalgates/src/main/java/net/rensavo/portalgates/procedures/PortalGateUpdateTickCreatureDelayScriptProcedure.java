/*
 * Each call finds the PathfinderMob nearest the gate center within a 17-block cube and updates its
 * portal flags. While the block under its feet carries the portal_gate block tag, the mob is
 * marked as allowed to teleport. Once it stands elsewhere with that mark set, its stored delay is
 * reset to this gate's delay and both the teleport and timer-ready flags are cleared. Only the
 * single nearest mob is handled per call.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateUpdateTickCreatureDelayScriptProcedure {
	/**
	 * x, y, z are the gate block's coordinates. The delay used for a reset comes from slot 0 at
	 * that position, even if the mob last stood on another gate.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double delayTime = 0;
		Entity gateEntity = null;
		// A box of size 17 centered at (x+0.5, y+1.5, z+0.5) reaches 8.5 blocks out in each
		// direction from that point.
		if (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17), e -> true).isEmpty()) {
			gateEntity = world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17), e -> true).stream()
					.sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(x + 0.5, y + 1.5, z + 0.5))
					.findFirst().orElse(null);
			// Tests the block the mob stands on against the portal_gate block tag. A BlockPos
			// built from doubles floors each coordinate, so a mob at y 64.0 is tested against
			// block y 63.
			if (world.m_8055_(new BlockPos(gateEntity.m_20185_(), (gateEntity.m_20186_() - 1), gateEntity.m_20189_())).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:block/portal_gate")))) {
				gateEntity.getPersistentData().m_128379_("PortalGatesCanEntityTeleport", true);
			} else {
				// Only a mob that was marked on a gate is reset, so mobs that never stood on one
				// are left untouched.
				if (gateEntity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport")) {
					delayTime = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalDelay");
					// Storing the full delay and clearing PortalGatesPortalTimerReady together
					// puts the countdown back at its start instead of leaving it where it stopped.
					gateEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", delayTime);
					gateEntity.getPersistentData().m_128379_("PortalGatesCanEntityTeleport", false);
					gateEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", false);
				}
			}
		}
	}
}
