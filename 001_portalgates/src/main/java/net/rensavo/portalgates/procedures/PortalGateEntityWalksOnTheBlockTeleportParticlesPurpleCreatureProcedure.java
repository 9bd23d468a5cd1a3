/*
 * On the server, draws three strands of purple particles around the nearest pathfinding mob
 * standing in the block space above the gate at x, y, z. This happens only when the item in slot 0
 * of the gate's block entity has its PortalGatesCreaturePortalUse flag set. A countdown kept in
 * the mob's persistent data under PortalGatesParticleTimer steps once per call and sets the angle
 * and height of the strands. The pattern therefore advances only while the procedure keeps being
 * called for that mob. Six particle commands give each strand point one swerl particle a block
 * above it and one single particle at it.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleCreatureProcedure {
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
		// Persistent-data edits and particle commands run only on the logical server; on the
		// client the method does nothing.
		if (!world.isClientSide()) {
			// The +0.5 offsets centre the search box on the block column, and +1.5 on y puts it in
			// the space just above the gate: a 1x1x1 box around y + 1.5 spans y + 1 to y + 2.
			blockX = x + 0.5;
			blockY = y + 1.5;
			blockZ = z + 0.5;
			// The anonymous helper returns a copy of slot 0 from the block entity's item handler
			// capability, or ItemStack.EMPTY when there is no block entity or no handler. A
			// missing flag reads as false, so the effect stays off.
			if (new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicReference<ItemStack> result = new AtomicReference<>(ItemStack.EMPTY);
					BlockEntity blockEntity = world.getBlockEntity(pos);
					if (blockEntity != null)
						blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent((capability) -> result.set(capability.getStackInSlot(slotid).copy()));
					return result.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).getOrCreateTag().getBoolean("PortalGatesCreaturePortalUse")
					&& !world.getEntitiesOfClass(PathfinderMob.class, AABB.ofSize(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true)
							.isEmpty()) {
				// The mob list is fetched again here and sorted by squared distance to the box
				// centre, so the closest mob wins. The non-empty check just above means findFirst
				// yields a mob, so thisEntity is not null below.
				thisEntity = world.getEntitiesOfClass(PathfinderMob.class, AABB.ofSize(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true)
						.stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
							}
						}.compareDistOf(blockX, blockY, blockZ)).findFirst().orElse(null);
				// The timer counts 200, 199, … 0 and then resets to 200 on the next call, a cycle
				// of 201 values. A mob with no stored timer reads 0 and so starts at 200.
				if (thisEntity.getPersistentData().getDouble("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().putDouble("PortalGatesParticleTimer",
							(thisEntity.getPersistentData().getDouble("PortalGatesParticleTimer") - 1));
				} else {
					thisEntity.getPersistentData().putDouble("PortalGatesParticleTimer", 200);
				}
				aX = thisEntity.getX();
				aY = thisEntity.getY();
				aZ = thisEntity.getZ();
				// three phase-shifted points circling and rising around the entity
				ticks = (thisEntity.getPersistentData().getDouble("PortalGatesParticleTimer") / (4 * Math.PI));
				bX = Math.sin(ticks);
				// The second and third points use the same angle shifted by +400 and -400 radians,
				// all on a circle of radius 1 around the mob.
				cX = Math.sin(ticks + 400);
				dX = Math.sin(ticks - 400);
				bY = ticks / 16;
				cY = ticks / 16;
				dY = ticks / 16;
				bZ = Math.cos(ticks);
				cZ = Math.cos(ticks + 400);
				dZ = Math.cos(ticks - 400);
				// Adding the mob's position turns the circle offsets into world coordinates.
				bX = bX + aX;
				cX = cX + aX;
				dX = dX + aX;
				bY = bY + aY;
				cY = cY + aY;
				dY = dY + aY;
				bZ = bZ + aZ;
				cZ = cZ + aZ;
				dZ = dZ + aZ;
				// Each command runs from a source at the mob's position with permission level 4
				// and suppressed feedback. The trailing arguments mean zero spread, zero speed, a
				// count of 1, and force mode for all players. This swerl particle sits one block
				// above point b.
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + bX + " " + (bY + 1) + " " + bZ + " 0 0 0 0 1 force @a");
				// The single particle marks point b itself, so each point gets one particle at its
				// height and one swerl a block higher.
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_single " + bX + " " + bY + " " + bZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + cX + " " + (cY + 1) + " " + cZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_single " + cX + " " + cY + " " + cZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_swerl " + dX + " " + (dY + 1) + " " + dZ + " 0 0 0 0 1 force @a");
				// Last of the six commands; each one builds its own source stack at the mob's
				// current position.
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands()
							.performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL,
											new Vec3(thisEntity.getX(), thisEntity.getY(), thisEntity.getZ()), Vec2.ZERO, _level, 4, "",
											Component.literal(""), _level.getServer(), null)
											.withSuppressedOutput(),
									"particle portal_gates:purple_portal_gate_teleport_particle_single " + dX + " " + dY + " " + dZ + " 0 0 0 0 1 force @a");
			}
		}
	}
}
