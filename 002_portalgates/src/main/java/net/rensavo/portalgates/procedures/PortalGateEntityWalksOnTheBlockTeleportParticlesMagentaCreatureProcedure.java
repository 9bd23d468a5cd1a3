/*
 * Draws a rotating magenta particle swirl around the nearest PathfinderMob above a portal gate
 * block, but only when the stack in the block's slot 0 has the PortalGatesCreaturePortalUse flag.
 * Each call advances a countdown kept in that mob's persistent data. It turns the countdown into
 * angles and heights for three points and issues six particle commands through the server's
 * command dispatcher.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesMagentaCreatureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double FS = 0;
		double SX = 0;
		double SY = 0;
		double SZ = 0;
		double FX3 = 0;
		double FX2 = 0;
		double FY3 = 0;
		double FX1 = 0;
		double FY2 = 0;
		double FZ3 = 0;
		double FZ1 = 0;
		double FY1 = 0;
		double FZ2 = 0;
		double FX = 0;
		double FY = 0;
		double FZ = 0;
		Entity FE = null;
		// Stops early when the level reports m_5776_, because all output below goes through
		// ServerLevel commands.
		if (world.m_5776_())
			return;
		// Centre of the space directly above the block: block (10, 64, -3) gives (10.5, 65.5,
		// -2.5). The search box and the distance sort both use this point.
		SX = x + 0.5;
		SY = y + 1.5;
		SZ = z + 0.5;
		// Copies slot 0 through the item handler capability. With no block entity or no capability
		// the empty stack is tested instead, and the flag gates everything below.
		if (new Object() {
			public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
				AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
				BlockEntity _ent = world.m_7702_(pos);
				if (_ent != null)
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
				return _retval.get();
			}
		}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128471_("PortalGatesCreaturePortalUse")) {
			if (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(SX, SY, SZ), 1, 1, 1), e -> true).isEmpty()) {
				// Orders the matches by m_20275_ from the search centre and keeps the smallest.
				// The emptiness check above means findFirst has an element here.
				FE = (Entity) world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3(SX, SY, SZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
					}
				}.compareDistOf(SX, SY, SZ)).findFirst().orElse(null);
				// A positive value drops by 1 and anything else resets to 200, so successive calls
				// see 200, 199, ..., 1, 0, 200, a 201-step cycle.
				if ((FE.getPersistentData().m_128459_("PortalGatesParticleTimer")) > 0) {
					FE.getPersistentData().m_128347_("PortalGatesParticleTimer", ((FE.getPersistentData().m_128459_("PortalGatesParticleTimer")) - 1));
				} else {
					FE.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				FX = FE.m_20185_();
				FY = FE.m_20186_();
				FZ = FE.m_20189_();
				// Angle in radians: 200 / (4π) ≈ 15.92, about 2.5 turns over one cycle, and timer
				// 0 gives 0.
				FS = (FE.getPersistentData().m_128459_("PortalGatesParticleTimer")) / (2 * 2 * 1 * Math.PI);
				FX1 = Math.sin(FS);
				// Points two and three are phased 400 radians ahead of and behind point one on the
				// same unit circle.
				FX2 = Math.sin(FS + 400);
				FX3 = Math.sin(FS - 400);
				// Height is the angle divided by 16: about 0.99 at timer 200, down to 0 at timer
				// 0, so the points sink as the countdown runs.
				FY1 = FS / (4 * 4);
				FY2 = FS / (4 * 4);
				FY3 = FS / (4 * 4);
				FZ1 = Math.cos(FS);
				FZ2 = Math.cos(FS + 400);
				FZ3 = Math.cos(FS - 400);
				// Centres the unit circle on the entity, so each point lies one block out
				// horizontally from its x and z.
				FX1 = FX1 + FX;
				FX2 = FX2 + FX;
				FX3 = FX3 + FX;
				FY1 = FY1 + FY;
				FY2 = FY2 + FY;
				FY3 = FY3 + FY;
				FZ1 = FZ1 + FZ;
				FZ2 = FZ2 + FZ;
				FZ3 = FZ3 + FZ;
				// Spawns one particle (spread 0, speed 0, count 1) in force mode for all players,
				// from a source at the entity with permission level 4. Each swerl particle sits 1
				// block above its paired single particle.
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_swerl " + FX1 + " " + (FY1 + 1) + " " + FZ1 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_single " + FX1 + " " + FY1 + " " + FZ1 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_swerl " + FX2 + " " + (FY2 + 1) + " " + FZ2 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_single " + FX2 + " " + FY2 + " " + FZ2 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_swerl " + FX3 + " " + (FY3 + 1) + " " + FZ3 + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(FE.m_20185_(), FE.m_20186_(), FE.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							("particle portal_gates:magenta_portal_gate_teleport_particle_single " + FX3 + " " + FY3 + " " + FZ3 + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
