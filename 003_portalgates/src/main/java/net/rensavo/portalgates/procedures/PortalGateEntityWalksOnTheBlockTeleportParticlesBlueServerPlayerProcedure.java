/*
 * Draws the same blue particle ring as the Player procedure, but the box query asks only for
 * ServerPlayer entities. Nothing happens when world.m_5776_() is true. Otherwise, the first
 * ServerPlayer ranked by m_20275_ from a point above the block has its PortalGatesParticleTimer
 * counted down or reset. That value fixes the angle and the height of three points on a circle
 * around the player. Each point then gets a swerl particle one block up and a single particle at
 * the point, sent as particle commands to all players.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesBlueServerPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double randy1 = 0;
		double randx1 = 0;
		double randz1 = 0;
		double randy2 = 0;
		double randy3 = 0;
		double randx2 = 0;
		double randx3 = 0;
		double randz2 = 0;
		double randz3 = 0;
		double offset_randy1 = 0;
		double offset_randy2 = 0;
		double offset_randy3 = 0;
		double offset_randx1 = 0;
		double offset_randx2 = 0;
		double offset_randx3 = 0;
		double offset_randz1 = 0;
		double offset_randz2 = 0;
		double offset_randz3 = 0;
		double color = 0;
		double offset_randz = 0;
		double offset_randy = 0;
		double offset_randx = 0;
		Entity theOne = null;
		if (world.m_5776_())
			return;
		// The box centre is offset by half a block on x and z and by one and a half on y, which
		// puts it over the block rather than inside it.
		randx1 = (x + 0.5);
		randy1 = (y + 1.5);
		randz1 = (z + 0.5);
		// The box is one block on each side around that centre. The lambda accepts every match, so
		// only the ServerPlayer class filters the result.
		if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(randx1, randy1, randz1), 1, 1, 1), e -> true).isEmpty()) {
			// The repeated query is sorted ascending by m_20275_ from the box centre, and the
			// first element is kept. The isEmpty check guarantees one exists, so theOne is never
			// null in this branch.
			theOne = world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(randx1, randy1, randz1), 1, 1, 1), e -> true).stream().sorted(new Object() {
				Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
					return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
				}
			}.compareDistOf(randx1, randy1, randz1)).findFirst().orElse(null);
			// Only values above zero are decremented, and zero or anything below is replaced by
			// 200. For example, 1 becomes 0, and then 0 becomes 200.
			if (theOne.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
				theOne.getPersistentData().m_128347_("PortalGatesParticleTimer", (theOne.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
			} else {
				theOne.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
			}
			// The ring is centred on the player's coordinates, so it follows the player rather
			// than staying on the block.
			offset_randx1 = theOne.m_20185_();
			offset_randy1 = theOne.m_20186_();
			offset_randz1 = theOne.m_20189_();
			// Timer 100 gives 100 / 4π ≈ 7.96 radians. Each step changes the angle by 1 / 4π ≈
			// 0.08.
			color = (theOne.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI));
			// three points on a unit circle around the entity, height follows the timer
			offset_randx = (Math.sin(color));
			// The ±400 radian shifts leave whole turns aside and spread the three points to
			// different angles around the same unit circle.
			offset_randx2 = (Math.sin(color + 400));
			offset_randx3 = (Math.sin(color - 400));
			// The height offset is the angle divided by 16, so it falls from about 0.995 to 0 over
			// one countdown.
			offset_randy = (color / 16);
			offset_randy2 = (color / 16);
			offset_randy3 = (color / 16);
			offset_randz = (Math.cos(color));
			offset_randz2 = (Math.cos(color + 400));
			offset_randz3 = (Math.cos(color - 400));
			// Each point is its offset added to the player's position. The same three y values are
			// used for every point.
			randx1 = (offset_randx + offset_randx1);
			randx2 = (offset_randx2 + offset_randx1);
			randx3 = (offset_randx3 + offset_randx1);
			randy1 = (offset_randy + offset_randy1);
			randy2 = (offset_randy2 + offset_randy1);
			randy3 = (offset_randy3 + offset_randy1);
			randz1 = (offset_randz + offset_randz1);
			randz2 = (offset_randz2 + offset_randz1);
			randz3 = (offset_randz3 + offset_randz1);
			// Each command is issued only when world is a ServerLevel, from a CommandSourceStack
			// at the player with permission level 4. The count 1 and the force @a viewers make
			// each command show one particle to every player.
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + randx1 + " " + (randy1 + 1) + " " + randz1 + " 0 0 0 0 1 force @a");
			// The single particle goes at the point's own height, and the swerl above it is one
			// block higher.
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_single " + randx1 + " " + randy1 + " " + randz1 + " 0 0 0 0 1 force @a");
			// These commands handle the second point.
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + randx2 + " " + (randy2 + 1) + " " + randz2 + " 0 0 0 0 1 force @a");
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_single " + randx2 + " " + randy2 + " " + randz2 + " 0 0 0 0 1 force @a");
			// These commands handle the third point.
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_swerl " + randx3 + " " + (randy3 + 1) + " " + randz3 + " 0 0 0 0 1 force @a");
			if (world instanceof ServerLevel _level)
				_level.m_142572_().m_129892_().m_82117_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(theOne.m_20185_(), theOne.m_20186_(), theOne.m_20189_()), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
						"particle portal_gates:blue_portal_gate_teleport_particle_single " + randx3 + " " + randy3 + " " + randz3 + " 0 0 0 0 1 force @a");
		}
	}
}
