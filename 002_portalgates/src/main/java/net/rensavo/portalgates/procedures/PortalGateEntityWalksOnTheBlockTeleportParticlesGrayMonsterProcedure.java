/*
 * Draws an animated ring of gray portal particles around a monster above the block at x, y, z, and
 * only while world.m_5776_() is false. It runs when the block entity's slot-0 stack has a true
 * PortalGatesMonsterPortalUse entry and a Monster lies in a box above the block. The nearest such
 * monster's persistent PortalGatesParticleTimer moves one step per call. That timer sets the angle
 * and height of three points around the monster, and each point is marked by two particles sent as
 * commands to all players.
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
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGrayMonsterProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double Eternity = 0;
		double ox = 0;
		double oy = 0;
		double oz = 0;
		double CX1 = 0;
		double CX2 = 0;
		double CY1 = 0;
		double CX3 = 0;
		double CY2 = 0;
		double CY3 = 0;
		double CX4 = 0;
		double CX5 = 0;
		double CZ1 = 0;
		double CX6 = 0;
		double CZ2 = 0;
		double CZ3 = 0;
		Entity thisE = null;
		if (!world.m_5776_()) {
			// The box centre is half a block in on x and z and 1.5 above y, so for 10, 64, -3 it
			// is 10.5, 65.5, -2.5.
			ox = x + 0.5;
			oy = y + 1.5;
			oz = z + 0.5;
			if (new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					// The AtomicReference lets the capability lambda set the result; with no block
					// entity or no item handler capability the method returns ItemStack.f_41583_
					// instead of the slot's stack.
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
								.ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesMonsterPortalUse")
					&& !world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(ox, oy, oz), 1, 1, 1), e -> true).isEmpty()) {
				// The query is repeated and sorted ascending by m_20275_ against the box centre,
				// so the first element is the monster with the smallest value.
				thisE = (Entity) world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(ox, oy, oz), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(ox, oy, oz)).findFirst().orElse(null);
				// Successive calls give 200, 199, ... 1, 0, and any value of 0 or less is reset to
				// 200, so one cycle spans 201 calls.
				if (thisE.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisE.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisE.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					thisE.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				CX4 = thisE.m_20185_();
				CX5 = thisE.m_20186_();
				CX6 = thisE.m_20189_();
				// Each timer step turns the angle by 1/(4π), about 0.0796 radians. At 200 the
				// angle is about 15.92 and the height offset Eternity/16 is about 0.995; at 0 both
				// are 0.
				Eternity = thisE.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
				CX1 = Math.sin(Eternity);
				// The other two points reuse the angle shifted by +400 and -400 radians, so they
				// sit elsewhere on the same circle.
				CX2 = Math.sin(Eternity + 400);
				CX3 = Math.sin(Eternity - 400);
				CY1 = Eternity / 16;
				CY2 = Eternity / 16;
				CY3 = Eternity / 16;
				CZ1 = Math.cos(Eternity);
				CZ2 = Math.cos(Eternity + 400);
				CZ3 = Math.cos(Eternity - 400);
				// Sine and cosine trace a radius-1 circle in x and z, and adding the entity's
				// position readings centres that circle on the monster.
				CX1 = CX1 + CX4;
				CX2 = CX2 + CX4;
				CX3 = CX3 + CX4;
				CY1 = CY1 + CX5;
				CY2 = CY2 + CX5;
				CY3 = CY3 + CX5;
				CZ1 = CZ1 + CX6;
				CZ2 = CZ2 + CX6;
				CZ3 = CZ3 + CX6;
				// Only a ServerLevel can run the command. The source sits at the entity with
				// permission level 4, and the arguments give zero spread and speed, a count of 1
				// and force mode for all players (@a).
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + CX1 + " " + (CY1 + 1) + " " + CZ1 + " 0 0 0 0 1 force @a"));
				// The single particle keeps the point's own height, one block below its swerl.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + CX1 + " " + CY1 + " " + CZ1 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + CX2 + " " + (CY2 + 1) + " " + CZ2 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + CX2 + " " + CY2 + " " + CZ2 + " 0 0 0 0 1 force @a"));
				// The third point follows the same swerl-then-single pattern.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + CX3 + " " + (CY3 + 1) + " " + CZ3 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisE.m_20185_(), thisE.m_20186_(), thisE.m_20189_()), Vec2.f_82462_, _level, 4, "",
							Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + CX3 + " " + CY3 + " " + CZ3 + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
