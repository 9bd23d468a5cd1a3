/*
 * Draws a turning spiral of brown teleport particles around a creature standing on a portal gate
 * block, but only when the block's stored item allows creatures. It reads slot 0 of the block
 * entity at (x, y, z) and checks a boolean flag on that stack. It then finds the nearest
 * PathfinderMob just above the block, steps a countdown kept in that mob's persistent data, and
 * turns the countdown into three points on a circle around the mob. The countdown key matches the
 * one the monster variant uses, so both share one timer per entity.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBrownCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double ticks = 0;
		double blockX = 0;
		double blockY = 0;
		double blockZ = 0;
		double DX = 0;
		double CX = 0;
		double DY = 0;
		double BX = 0;
		double CY = 0;
		double DZ = 0;
		double AX = 0;
		double BY = 0;
		double CZ = 0;
		double AY = 0;
		double BZ = 0;
		double AZ = 0;
		Entity thisEntity = null;
		// All work happens only when this world test is false; otherwise the method returns
		// without reading or writing anything.
		if (!world.m_5776_()) {
			// The half-block offsets centre the search box on the space directly above the block
			// at (x, y, z); the same point ranks candidates by distance.
			blockX = x + 0.5;
			blockY = y + 1.5;
			blockZ = z + 0.5;
			// Both conditions must hold: slot 0 holds a stack whose PortalGatesCreaturePortalUse
			// flag is true, and at least one PathfinderMob is in the box, which ensures findFirst
			// below returns an entity.
			if (new Object() {
				// Copies the stack in the slot through the block entity's item handler capability;
				// with no block entity or no handler, the default stack already in _retval is
				// returned.
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesCreaturePortalUse")
					&& !world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true).isEmpty()) {
				// The box is queried again and the results are sorted nearest-first against
				// blockX/Y/Z, so only the closest mob gets particles when several stand there.
				thisEntity = (world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(blockX, blockY, blockZ), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(blockX, blockY, blockZ)).findFirst().orElse(null));
				// Countdown 200, 199, … 0 and back to 200 on the next call, so one cycle spans 201
				// calls; any value at or below zero restarts at 200.
				if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				AX = thisEntity.m_20185_();
				AY = thisEntity.m_20186_();
				AZ = thisEntity.m_20189_();
				// three particle points circling the entity, driven by its timer
				ticks = (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer")) / (4 * Math.PI);
				BX = Math.sin(ticks);
				// The ±400 rad shifts reduce to about ±4.16 rad, placing B, D and C near 0°, 122°
				// and 238° on the same radius-1 circle at one shared height.
				CX = Math.sin(ticks + 400);
				DX = Math.sin(ticks - 400);
				BY = ticks / 16;
				CY = ticks / 16;
				DY = ticks / 16;
				BZ = Math.cos(ticks);
				CZ = Math.cos(ticks + 400);
				DZ = Math.cos(ticks - 400);
				// The offsets are relative, and adding the mob's current coordinates makes the
				// circle follow the mob wherever it moves.
				BX = BX + AX;
				CX = CX + AX;
				DX = DX + AX;
				BY = BY + AY;
				CY = CY + AY;
				DY = DY + AY;
				BZ = BZ + AZ;
				CZ = CZ + AZ;
				DZ = DZ + AZ;
				// Each point gets a swerl particle one block above it and a single particle at it.
				// Each command's source sits at the mob, and "force @a" sends it to all players.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_swerl " + BX + " " + (BY + 1) + " " + BZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_single " + BX + " " + BY + " " + BZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_swerl " + CX + " " + (CY + 1) + " " + CZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_single " + CX + " " + CY + " " + CZ + " 0 0 0 0 1 force @a");
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_swerl " + DX + " " + (DY + 1) + " " + DZ + " 0 0 0 0 1 force @a");
				// Point D's single particle is the last of the six commands sent on each
				// qualifying call.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
							new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
							_level.m_7654_(), null).m_81324_(),
							"particle portal_gates:brown_portal_gate_teleport_particle_single " + DX + " " + DY + " " + DZ + " 0 0 0 0 1 force @a");
			}
		}
	}
}
