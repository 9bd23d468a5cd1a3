/*
 * Does the same as the purple player procedure, but the search only matches ServerPlayer entities.
 * When the item handler's slot 0 in the block reports 1 for its m_41613_() value, it takes the
 * ServerPlayer closest to the space above the block. It steps that entity's
 * PortalGatesParticleTimer countdown in persistent data and emits swerl and single purple
 * particles at three points circling it. The timer key is shared with the sibling procedures and
 * lives on the entity, so it carries over from one call to the next.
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

public class PortalGateEntityWalksOnTheBlockTeleportParticlesPurpleServerPlayerProcedure {
	/**
	 * Takes the block's coordinates and returns nothing. All work is skipped when world.m_5776_()
	 * is true.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double ticks = 0;
		double AboveX = 0;
		double AboveY = 0;
		double AboveZ = 0;
		double deltaX3 = 0;
		double deltaX2 = 0;
		double deltaX1 = 0;
		double deltaY3 = 0;
		double deltaY2 = 0;
		double deltaY1 = 0;
		double deltaZ3 = 0;
		double deltaZ2 = 0;
		double deltaZ1 = 0;
		double centerX = 0;
		double centerY = 0;
		double centerZ = 0;
		Entity portalEntity = null;
		if (!world.m_5776_()) {
			// With block (0, 70, 0) the search centre is (0.5, 71.5, 0.5).
			AboveX = x + 0.5;
			AboveY = y + 1.5;
			AboveZ = z + 0.5;
			if (new Object() {
				public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
					// If pos has no block entity or the capability is absent, 0 is returned, so
					// the branch is not taken.
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
					return _retval.get();
				}
			}.getAmount(world, new BlockPos(x, y, z), (int) (0)) == 1) {
				// Only ServerPlayer instances inside a box of sizes 1, 1, 1 around the point above
				// the block are considered.
				if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(AboveX, AboveY, AboveZ), 1, 1, 1), e -> true).isEmpty()) {
					// The list is fetched again and ordered by m_20275_ to the search centre, and
					// the lowest value wins. This cannot be empty here because the check above
					// just passed.
					portalEntity = (world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(AboveX, AboveY, AboveZ), 1, 1, 1), e -> true)).stream().sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(AboveX, AboveY, AboveZ)).findFirst().orElse(null);
					// The countdown wraps: a stored value above 0 drops by 1, and anything else
					// becomes 200.
					if (portalEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
						portalEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", portalEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1);
					} else {
						portalEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
					}
					centerX = portalEntity.m_20185_();
					centerY = portalEntity.m_20186_();
					centerZ = portalEntity.m_20189_();
					// the countdown timer drives three points circling the entity while rising
					ticks = portalEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (Math.PI * 4);
					deltaX1 = Math.sin(ticks);
					// Offsets of +400 and -400 rad land about 122° either side of the first angle.
					deltaX2 = Math.sin(ticks + 400);
					deltaX3 = Math.sin(ticks - 400);
					// The same height offset is used for all three points, going from about 0.995
					// down to 0 as the timer counts down.
					deltaY1 = ticks / 16;
					deltaY2 = ticks / 16;
					deltaY3 = ticks / 16;
					deltaZ1 = Math.cos(ticks);
					deltaZ2 = Math.cos(ticks + 400);
					deltaZ3 = Math.cos(ticks - 400);
					// The offsets are relative until the entity's current position is added here.
					deltaX1 += centerX;
					deltaX2 += centerX;
					deltaX3 += centerX;
					deltaY1 += centerY;
					deltaY2 += centerY;
					deltaY3 += centerY;
					deltaZ1 += centerZ;
					deltaZ2 += centerZ;
					deltaZ3 += centerZ;
					// Each point gets a swerl particle 1 block above its computed height and a
					// single particle at that height. That makes six commands in all, each showing
					// one forced particle to all players. The commands only run when world is a
					// ServerLevel.
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_swerl " + deltaX1 + " " + (deltaY1 + 1) + " " + deltaZ1 + " 0 0 0 0 1" + " force" + " @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_single " + deltaX1 + " " + deltaY1 + " " + deltaZ1 + " 0 0 0 0 1" + " force" + " @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_swerl " + deltaX2 + " " + (deltaY2 + 1) + " " + deltaZ2 + " 0 0 0 0 1" + " force" + " @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_single " + deltaX2 + " " + deltaY2 + " " + deltaZ2 + " 0 0 0 0 1" + " force" + " @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_swerl " + deltaX3 + " " + (deltaY3 + 1) + " " + deltaZ3 + " 0 0 0 0 1" + " force" + " @a"));
					if (world instanceof ServerLevel _level)
						_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
								new Vec3(portalEntity.m_20185_(), portalEntity.m_20186_(), portalEntity.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
								("particle portal_gates:purple_portal_gate_teleport_particle_single " + deltaX3 + " " + deltaY3 + " " + deltaZ3 + " 0 0 0 0 1" + " force" + " @a"));
				}
			}
		}
	}
}
