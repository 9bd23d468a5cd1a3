/*
 * Draws a light blue spiral of particles around the server player standing on a block, but only
 * while slot 0 of that block's item handler yields an amount of exactly 1. A per-entity countdown
 * named PortalGatesParticleTimer, kept in the player's persistent data, is stepped once per call
 * and sets both the angle and the height of three points around the player. Each point gets two
 * particle commands, so the animation advances only as often as execute is called.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesLightBlueServerPlayerProcedure {
	

	/**
	 * x, y, z are the block's coordinates; the player search is centred half a block in from them
	 * and one and a half blocks above.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double swerl1x = 0;
		double swerl1y = 0;
		double swerl1z = 0;
		double swerl2x = 0;
		double swerl2z = 0;
		double swerl2y = 0;
		double d = 0;
		double swerl3x = 0;
		double swerl3y = 0;
		double swerl3z = 0;
		double swerl4z = 0;
		double swerl4y = 0;
		double swerl4x = 0;
		double swerl5x = 0;
		double swerl5y = 0;
		double swerl5z = 0;
		Entity thisEntity = null;
		// The whole effect is skipped when world.m_5776_() is true.
		if (!world.m_5776_()) {
			// A block at (10, 64, -3) gives a search centre of (10.5, 65.5, -2.5).
			swerl1x = x + 0.5;
			swerl1y = y + 1.5;
			swerl1z = z + 0.5;
			// The AtomicInteger lets the handler lambda pass a value out, and it stays 0 when
			// there is no block entity or no handler.
			AtomicInteger amount = new AtomicInteger(0);
			BlockEntity blockEntity = world.m_7702_(new BlockPos(x, y, z));
			if (blockEntity != null)
				blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> amount.set(handler.getStackInSlot(0).m_41613_()));
			// Only a value of exactly 1 passes, so 0 and anything above 1 skip the effect.
			if (((amount.get() == 1))) {
				if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(swerl1x, swerl1y, swerl1z), 1, 1, 1), e -> true).isEmpty()) {
					// The list is fetched a second time and sorted by m_20275_ measured to the
					// search centre, and the lowest value is taken; the list was just found
					// non-empty, so findFirst yields an entity.
					thisEntity = (world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(swerl1x, swerl1y, swerl1z), 1, 1, 1), e -> true).stream()
							.sorted(new Object() {
								Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
									return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
								}
							}.compareDistOf(swerl1x, swerl1y, swerl1z))
							.findFirst().orElse(null));
					// Each call writes the timer one lower, and a value at or below 0 is replaced
					// by 200, so the written values run 199, 198 … 0, 200 and repeat every 201
					// calls.
					if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
						thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
					} else {
						thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					swerl2x = thisEntity.m_20185_();
					swerl2y = thisEntity.m_20186_();
					swerl2z = thisEntity.m_20189_();
					// three points circling the entity, driven by its particle countdown timer
					d = thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI);
					swerl3x = Math.sin(d);
					// An offset of 400 radians is about 238° modulo a full turn and −400 is about
					// 122°, so the three points sit roughly a third of a turn apart on a circle of
					// radius 1, since sin and cos share one angle.
					swerl4x = Math.sin(d + 400);
					swerl5x = Math.sin(d - 400);
					// The height d/16 falls from about 0.99 at a timer of 200 to 0 at 0, so the
					// points spiral down to the player's base and then jump back up on reset.
					swerl3y = d / 16;
					swerl4y = d / 16;
					swerl5y = d / 16;
					swerl3z = Math.cos(d);
					swerl4z = Math.cos(d + 400);
					swerl5z = Math.cos(d - 400);
					// The offsets are made absolute by adding the player's current position.
					swerl3x = swerl3x + swerl2x;
					swerl4x = swerl4x + swerl2x;
					swerl5x = swerl5x + swerl2x;
					swerl3y = swerl3y + swerl2y;
					swerl4y = swerl4y + swerl2y;
					swerl5y = swerl5y + swerl2y;
					swerl3z = swerl3z + swerl2z;
					swerl4z = swerl4z + swerl2z;
					swerl5z = swerl5z + swerl2z;
					// Each command runs from a source at the player's position with permission
					// level 4; the trailing "0 0 0 0 1 force @a" means no spread, speed 0, one
					// particle, shown in force mode to every player.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_swerl " + swerl3x + " " + (swerl3y + 1) + " " + swerl3z + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_single " + swerl3x + " " + swerl3y + " " + swerl3z + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_swerl " + swerl4x + " " + (swerl4y + 1) + " " + swerl4z + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_single " + swerl4x + " " + swerl4y + " " + swerl4z + " 0 0 0 0 1 force @a");
					// The third point repeats the same swerl-then-single pair.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_swerl " + swerl5x + " " + (swerl5y + 1) + " " + swerl5z + " 0 0 0 0 1 force @a");
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
										_level.m_7654_(), null).m_81324_(),
								"particle portal_gates:light_blue_portal_gate_teleport_particle_single " + swerl5x + " " + swerl5y + " " + swerl5z + " 0 0 0 0 1 force @a");
				}
			}
		}
	}
}
