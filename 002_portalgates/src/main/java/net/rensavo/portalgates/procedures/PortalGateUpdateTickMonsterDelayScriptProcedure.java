/*
 * Does the same on-gate tracking as the creature check, but for the nearest Monster around the
 * gate. Standing on a portal_gate/all block sets PortalGatesCanEntityTeleport. On the first call
 * after the monster steps off, the gate stone's PortalGatesPortalDelay is copied into its
 * persistent data, and the teleport flag and PortalGatesPortalTimerReady are cleared.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateUpdateTickMonsterDelayScriptProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double delayTime = 0;
		Entity entity = null;
		// The box spans 17 blocks per axis around the point half a block in and one and a half up
		// from the gate, so monsters up to 8.5 blocks away on each axis count.
		if (!world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17), e -> true).isEmpty()) {
			// Only the closest monster by squared distance is handled on each call. Since the list
			// is non-empty, entity is never null here.
			entity = world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17), e -> true).stream()
					.sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(entcnd -> entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(x + 0.5, y + 1.5, z + 0.5)).findFirst().orElse(null);
			if (!(world.m_8055_(new BlockPos(entity.m_20185_(), entity.m_20186_() - 1, entity.m_20189_()))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
				if ((entity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport"))) {
					// A gate with no block entity, no handler or an empty slot 0 yields a delay of
					// 0, and the flag reset makes this run once per step off.
					delayTime = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalDelay");
					entity.getPersistentData().m_128347_("PortalGatesPortalDelay", (delayTime));
					entity.getPersistentData().m_128379_("PortalGatesCanEntityTeleport", (false));
					entity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", (false));
				}
			} else {
				entity.getPersistentData().m_128379_("PortalGatesCanEntityTeleport", (true));
			}
		}
	}
}
