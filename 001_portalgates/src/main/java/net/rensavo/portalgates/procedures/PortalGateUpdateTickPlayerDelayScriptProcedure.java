/*
 * Watches the nearest player around a portal gate at block (x, y, z) and starts their teleport
 * delay when they step off the gate. While the player stands on a gate block, the
 * PortalGatesCanEntityTeleport flag in their persistent data is set. The first call after they
 * leave copies the delay from the gate's slot-0 item to the player and clears that flag and
 * PortalGatesPortalTimerReady, so the copy happens once per step-off and not on every call.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateUpdateTickPlayerDelayScriptProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double delayTime = 0;
		Entity targetEntity = null;
		// The 17-block cube is centred at (x + 0.5, y + 1.5, z + 0.5) and reaches 8.5 blocks each
		// way; for a gate at (10, 64, 10) it covers x and z from 2 to 19 and y from 57 to 74.
		if (!world
				.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17),
						e -> true)
				.isEmpty()) {
			// The same box is queried again and sorted by squared distance to its centre, so only
			// the closest player is handled and any others in range are ignored on this call.
			targetEntity = (Entity) world
					.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(x + 0.5, y + 1.5, z + 0.5), 17, 17, 17),
							e -> true)
					.stream().sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
						}
					}.compareDistOf(x + 0.5, y + 1.5, z + 0.5)).findFirst().orElse(null);
			// BlockPos built from doubles floors each coordinate, so this tests the block one
			// below the player's feet against the portal-gate tag.
			if (!(world
					.getBlockState(
							new BlockPos(targetEntity.getX(), (targetEntity.getY() - 1), targetEntity.getZ()))
					.is(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all"))))) {
				if (targetEntity.getPersistentData().getBoolean("PortalGatesCanEntityTeleport")) {
					delayTime = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.EMPTY);
							BlockEntity _ent = world.getBlockEntity(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
									_retval.set(capability.getStackInSlot(slotid).copy());
								});
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) 0)).getOrCreateTag()
							.getDouble("PortalGatesPortalDelay");
					targetEntity.getPersistentData().putDouble("PortalGatesPortalDelay", delayTime);
					targetEntity.getPersistentData().putBoolean("PortalGatesCanEntityTeleport", false);
					targetEntity.getPersistentData().putBoolean("PortalGatesPortalTimerReady", false);
				}
			} else {
				targetEntity.getPersistentData().putBoolean("PortalGatesCanEntityTeleport", true);
			}
		}
	}
}
