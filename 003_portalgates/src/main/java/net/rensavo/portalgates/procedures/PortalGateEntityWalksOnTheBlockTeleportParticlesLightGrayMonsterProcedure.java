/*
 * Draws a particle spiral around one monster over a block, gated on a flag in the block's slot 0
 * item. When world.m_5776_() is false and the flag is true, it picks the monster with the smallest
 * m_20275_ to the box centre and steps a countdown in its persistent data. It then turns the count
 * into three circling points and runs two particle commands per point.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesLightGrayMonsterProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double t = 0;
		double bx = 0;
		double bz = 0;
		double by = 0;
		double bdx = 0;
		double cdx = 0;
		double bdy = 0;
		double bcy = 0;
		double bax = 0;
		double bcdz = 0;
		double bay = 0;
		double bbdz = 0;
		double baz = 0;
		Entity je = null;
		if (!world.m_5776_()) {
			// Search centre is the middle of the block in x and z, half a block above its top
			// face; a block at (10, 64, -3) gives (10.5, 65.5, -2.5).
			bx = x + 0.5;
			by = y + 1.5;
			bz = z + 0.5;
			// Starts as ItemStack.f_41583_ so the flag test below always has a stack, even with no
			// block entity or no item handler; the AtomicReference lets the lambda replace it.
			AtomicReference<ItemStack> _slotItem = new AtomicReference<>(ItemStack.f_41583_);
			BlockEntity _ent = world.m_7702_(new BlockPos(x, y, z));
			if (_ent != null)
				_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _slotItem.set(capability.getStackInSlot(0).m_41777_()));
			// Without PortalGatesMonsterPortalUse true in the stack's m_41784_() tag, no entity is
			// searched and no timer moves.
			if ((_slotItem.get()).m_41784_().m_128471_("PortalGatesMonsterPortalUse")) {
				// The box is queried twice; this non-empty result is what the code below relies
				// on, since je is used without a null check.
				if (!world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(bx, by, bz), 1, 1, 1), e -> true).isEmpty()) {
					// Sorted ascending by m_20275_ from the search centre with the first element
					// kept, so with several monsters in the box only one gets the timer step and
					// particles.
					je = world.m_6443_(Monster.class, AABB.m_165882_(new Vec3(bx, by, bz), 1, 1, 1), e -> true).stream().sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(bx, by, bz)).findFirst().orElse(null);
					{
						{
							// Per-entity countdown: a positive value drops by 1, zero or negative
							// resets to 200, so it runs 200, 199, …, 1, 0, 200, which is 201 calls
							// per cycle.
							double _setval = (double) (je.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0
									? (je.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1)
									: 200);
							je.getPersistentData().m_128347_("PortalGatesParticleTimer", _setval);
						}
					}
					bax = je.m_20185_();
					bay = je.m_20186_();
					baz = je.m_20189_();
					// three particle points circling the entity, phase-shifted from each other
					t = je.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
					bdx = Math.sin(t);
					// The +400 and -400 radian shifts come to about +4.16 and -4.16 radians once
					// full turns are removed, separating the second and third points from the
					// first.
					cdx = Math.sin(t + 100 * 4);
					double plusdx = Math.sin(t - 100 * 4);
					bdy = t / 16;
					bcy = t / 16;
					double plushdy = t / 16;
					bbdz = Math.cos(t);
					bcdz = Math.cos(t + 100 * 4);
					double plushdz = Math.cos(t - 100 * 4);
					bdx += bax;
					cdx += bax;
					plusdx += bax;
					bdy += bay;
					bcy += bay;
					plushdy += bay;
					bbdz += baz;
					bcdz += baz;
					plushdz += baz;
					// Each point gets a swerl particle one block above it and a single particle at
					// it; after the position come delta 0 0 0, speed 0, count 1, force mode and @a
					// viewers, from a source at the monster with permission level 4.
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_swerl " + bdx + " " + (bdy + 1) + " " + bbdz
										+ " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_single " + bdx + " " + bdy + " " + bbdz
										+ " 0 0 0 0 1 force @a"));
					// Same pair of particles for the second point, built from the +400 shift.
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_swerl " + cdx + " " + (bcy + 1) + " " + bcdz
										+ " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_single " + cdx + " " + bcy + " " + bcdz
										+ " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_swerl " + plusdx + " " + (plushdy + 1) + " " + plushdz
										+ " 0 0 0 0 1 force @a"));
					if (world instanceof ServerLevel _level)
						_level.m_142572_().m_129892_().m_82117_(
								new CommandSourceStack(CommandSource.f_80164_,
										new Vec3(je.m_20185_(), je.m_20186_(), je.m_20189_()),
										Vec2.f_82462_,
										_level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
								("particle portal_gates:light_gray_portal_gate_teleport_particle_single " + plusdx + " " + plushdy + " " + plushdz
										+ " 0 0 0 0 1 force @a"));
				}
			}
		}
	}
}
