/*
 * Draws the same green three-armed spiral as the creature procedure, but its target is the nearest
 * Monster above the block at (x, y, z). It is gated by a true PortalGatesMonsterPortalUse tag flag
 * on the stack in slot 0 of that block's inventory. A countdown in the monster's persistent data
 * sets the angle and height of three points circling the monster, and each point is rendered by
 * two particle commands sent through the server dispatcher. Because the countdown lives on the
 * entity, the spiral advances once per call for each monster.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGreenMonsterProcedure {
	/**
	 * Returns without effect unless the world check passes, the monster flag is true and the box
	 * above the block holds a Monster. For each Offset2_a_b, a is the axis (x, y, z) and b is the
	 * point number.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double particleEffectCurrent = 0;
		double Offset1_1 = 0;
		double Offset1_2 = 0;
		double Offset1_3 = 0;
		double Offset2_1_1 = 0;
		double Offset2_1_2 = 0;
		double Offset2_1_3 = 0;
		double Offset2_2_1 = 0;
		double Offset2_2_2 = 0;
		double Offset2_2_3 = 0;
		double Offset2_3_1 = 0;
		double Offset2_3_2 = 0;
		double Offset2_3_3 = 0;
		Entity _ent = null;
		if (!world.m_5776_()) {
			// Search centre is half a block into the block's x and z and a block and a half above
			// its y, which is the middle of the space on top of it.
			Offset1_1 = x + 0.5;
			Offset1_2 = y + 1.5;
			Offset1_3 = z + 0.5;
			// The stack flag is read before the entity query, so a gate without the monster flag
			// never searches for monsters.
			if (new Object() {
				// Looks up the stack in the given slot through the block entity's item handler.
				// When either the block entity or the handler is absent, the default stack held in
				// _retval is what comes back.
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128471_("PortalGatesMonsterPortalUse") && !world.m_6443_(Monster.class,
					AABB.m_165882_(new Vec3(Offset1_1, Offset1_2, Offset1_3), 1, 1, 1), e -> true).isEmpty()) {
				// The query runs a second time, sorted ascending by distance value to the centre,
				// and the first (closest) monster is kept.
				_ent = (Entity) world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(Offset1_1, Offset1_2, Offset1_3), 1, 1, 1), e -> true).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf(Offset1_1, Offset1_2, Offset1_3)).findFirst().orElse(null);
				// countdown timer that wraps back to 200 and drives the spiral animation
				if (_ent.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					// Monster is a subclass of PathfinderMob, so a monster can also be picked by
					// the creature procedure. When both flags are set, its shared
					// PortalGatesParticleTimer key is then stepped twice in one round.
					_ent.getPersistentData().m_128347_("PortalGatesParticleTimer", (_ent.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					// When the count has reached 0 it restarts at 200, so the timer stays within 0
					// to 200.
					_ent.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				// Spiral coordinates switch from the block centre to the monster's position.
				Offset1_1 = _ent.m_20185_();
				Offset1_2 = _ent.m_20186_();
				Offset1_3 = _ent.m_20189_();
				// Timer divided by 4π: 50 gives about 3.98 rad and 200 gives about 15.92 rad, the
				// largest angle the spiral reaches.
				particleEffectCurrent = _ent.getPersistentData().m_128459_("PortalGatesParticleTimer") / 12.566370614359172;
				{
					// three phase-shifted points on a rising circle around the entity
					Offset2_1_1 = Math.sin(particleEffectCurrent);
					// The ±400 rad phase shifts reduce to about +238° and +122°, which spreads the
					// three arms roughly evenly around the circle.
					Offset2_1_2 = Math.sin(particleEffectCurrent + 400);
					Offset2_1_3 = Math.sin(particleEffectCurrent - 400);
					// Height over the monster is angle/16, so it ranges from 0 up to about 0.995
					// blocks.
					Offset2_2_1 = (particleEffectCurrent / 16);
					Offset2_2_2 = (particleEffectCurrent / 16);
					Offset2_2_3 = (particleEffectCurrent / 16);
					// With cosine on z and sine on x, each point lies 1 block from the monster
					// horizontally.
					Offset2_3_1 = Math.cos(particleEffectCurrent);
					Offset2_3_2 = Math.cos(particleEffectCurrent + 400);
					Offset2_3_3 = Math.cos(particleEffectCurrent - 400);
				}
				// Relative offsets become absolute coordinates by adding the monster's x, y and z.
				Offset2_1_1 = Offset2_1_1 + Offset1_1;
				Offset2_1_2 = Offset2_1_2 + Offset1_1;
				Offset2_1_3 = Offset2_1_3 + Offset1_1;
				Offset2_2_1 = Offset2_2_1 + Offset1_2;
				Offset2_2_2 = Offset2_2_2 + Offset1_2;
				Offset2_2_3 = Offset2_2_3 + Offset1_2;
				Offset2_3_1 = Offset2_3_1 + Offset1_3;
				Offset2_3_2 = Offset2_3_2 + Offset1_3;
				Offset2_3_3 = Offset2_3_3 + Offset1_3;
				// Two particle commands per point, six in all: the swerl particle one block above
				// the point and the single particle at the point. Each is forced, shows one
				// particle with no spread or speed, and is sent to every player.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_swerl " + Offset2_1_1 + " " + (Offset2_2_1 + 1) + " " + Offset2_3_1
									+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_single " + Offset2_1_1 + " " + Offset2_2_1 + " " + Offset2_3_1
									+ " 0 0 0 0 1 force @a"));
				// Second arm, +400 rad phase.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_swerl " + Offset2_1_2 + " " + (Offset2_2_2 + 1) + " " + Offset2_3_2
									+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_single " + Offset2_1_2 + " " + Offset2_2_2 + " " + Offset2_3_2
									+ " 0 0 0 0 1 force @a"));
				// Third arm, −400 rad phase.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_swerl " + Offset2_1_3 + " " + (Offset2_2_3 + 1) + " " + Offset2_3_3
									+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(_ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""),
									_level.m_142572_(), null).m_81324_(),
							("particle portal_gates:green_portal_gate_teleport_particle_single " + Offset2_1_3 + " " + Offset2_2_3 + " " + Offset2_3_3
									+ " 0 0 0 0 1 force @a"));
			}
		}
	}
}
