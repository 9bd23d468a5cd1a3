/*
 * Draws a gray particle swirl around a player standing over a portal gate block, with no item
 * check on the gate. Any Player inside the box around the point half a block above the block's top
 * centre is enough to trigger it. The player that sorts first by m_20275_ has the
 * PortalGatesParticleTimer in its persistent data moved one step per call. That count fixes the
 * angle and height of three points one block out from the player, and each point gets two particle
 * commands run as a ServerLevel command source. Nothing runs when m_5776_ returns true or no
 * player is in the box.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PortalGateEntityWalksOnTheBlockTeleportParticlesGrayPlayerProcedure {
	/**
	 * The arguments are the gate block's coordinates. The method only writes the player's timer
	 * and issues particle commands.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double effect = 0;
		double dCentreZ = 0;
		double circleY = 0;
		double circleX = 0;
		double dCentreX = 0;
		double leftUpCurrentPointX = 0;
		double dCentreY = 0;
		double leftUpCurrentPointZ = 0;
		double circleZ = 0;
		double rightUpCurrentPointZ = 0;
		double currentCentreX = 0;
		double leftUpCurrentPointY = 0;
		double currentCentreZ = 0;
		double rightUpCurrentPointX = 0;
		double currentCentreY = 0;
		double rightUpCurrentPointY = 0;
		// Remains null if no player is found. All of its uses are inside the non-empty branch.
		Entity thisEntity = null;
		// When m_5776_ returns true, the method does nothing, not even the timer step.
		if (!world.m_5776_()) {
			{
				// The centre is x + 0.5, y + 1.5, z + 0.5. For example, block (0, 70, 5) gives
				// (0.5, 71.5, 5.5), half a block above the block's top.
				double _setval = (double) (x + 0.5);
				circleX = _setval;
			}
			{
				double _setval = (double) (y + 1.5);
				circleY = _setval;
			}
			{
				double _setval = (double) (z + 0.5);
				circleZ = _setval;
			}
			// Only Player entities inside the 1, 1, 1 box from m_165882_ around that centre count.
			// If there are none, the whole effect is skipped.
			if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(circleX, circleY, circleZ), 1, 1, 1), e -> true).isEmpty()) {
				// The same query is repeated and sorted ascending by m_20275_ against the centre,
				// and the lowest value wins.
				thisEntity = ((world.m_6443_(Player.class, AABB.m_165882_(new Vec3(circleX, circleY, circleZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
					}
				}.compareDistOf(circleX, circleY, circleZ)).findFirst().orElse(null)));
				// The countdown steps down by one while above zero and otherwise resets to 200.
				// This gives the cycle 200 down to 0, then 200 again.
				if (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") > 0) {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", (thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") - 1));
				} else {
					thisEntity.getPersistentData().m_128347_("PortalGatesParticleTimer", 200);
				}
				{
					// The player's position, read once here, is the base that every point offset
					// is added to.
					double _setval = (double) thisEntity.m_20185_();
					currentCentreX = _setval;
				}
				{
					double _setval = (double) thisEntity.m_20186_();
					currentCentreY = _setval;
				}
				{
					double _setval = (double) thisEntity.m_20189_();
					currentCentreZ = _setval;
				}
				// Three points circle the entity, driven by its particle timer
				{
					// The timer is divided by 4π to give the angle. For example, timer 50 gives
					// about 3.98 and timer 200 about 15.92.
					double _setval = (double) ((thisEntity.getPersistentData().m_128459_("PortalGatesParticleTimer") / (4 * Math.PI)));
					effect = _setval;
				}
				{
					// Sin gives the X offset and cos the Z offset, at phases 0, +400 and −400
					// radians. This keeps each point at distance 1 from the player in the
					// horizontal plane.
					double _setval = (double) (Math.sin(effect));
					leftUpCurrentPointX = _setval;
				}
				{
					double _setval = (double) (Math.sin((effect + 400)));
					rightUpCurrentPointX = _setval;
				}
				{
					double _setval = (double) (Math.sin((effect - 400)));
					dCentreX = _setval;
				}
				{
					// The shared height offset is effect / 16, so timer 50 gives about 0.249. The
					// three points always stay level with one another.
					double _setval = (double) ((effect / (4 * 4D)));
					leftUpCurrentPointY = _setval;
				}
				{
					double _setval = (double) ((effect / (4 * 4D)));
					rightUpCurrentPointY = _setval;
				}
				{
					double _setval = (double) ((effect / (4 * 4D)));
					dCentreY = _setval;
				}
				{
					double _setval = (double) (Math.cos(effect));
					leftUpCurrentPointZ = _setval;
				}
				{
					double _setval = (double) (Math.cos((effect + 400)));
					rightUpCurrentPointZ = _setval;
				}
				{
					double _setval = (double) (Math.cos((effect - 400)));
					dCentreZ = _setval;
				}
				{
					// The offsets are added to the player's coordinates in place, so this must
					// come after the sin/cos and height steps.
					double _setval = (double) (leftUpCurrentPointX + currentCentreX);
					leftUpCurrentPointX = _setval;
				}
				{
					double _setval = (double) (rightUpCurrentPointX + currentCentreX);
					rightUpCurrentPointX = _setval;
				}
				{
					double _setval = (double) (dCentreX + currentCentreX);
					dCentreX = _setval;
				}
				{
					double _setval = (double) (leftUpCurrentPointY + currentCentreY);
					leftUpCurrentPointY = _setval;
				}
				{
					double _setval = (double) (rightUpCurrentPointY + currentCentreY);
					rightUpCurrentPointY = _setval;
				}
				{
					double _setval = (double) (dCentreY + currentCentreY);
					dCentreY = _setval;
				}
				{
					double _setval = (double) (leftUpCurrentPointZ + currentCentreZ);
					leftUpCurrentPointZ = _setval;
				}
				{
					double _setval = (double) (rightUpCurrentPointZ + currentCentreZ);
					rightUpCurrentPointZ = _setval;
				}
				{
					double _setval = (double) (dCentreZ + currentCentreZ);
					dCentreZ = _setval;
				}
				// Each point gets two particles: a swerl particle lifted one block and a single
				// particle at the point itself. The arguments are spread 0 0 0, speed 0, count 1
				// and force, sent to @a, from a level-4 source at the player.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + leftUpCurrentPointX + " " + (leftUpCurrentPointY + 1) + " " + leftUpCurrentPointZ + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + leftUpCurrentPointX + " " + leftUpCurrentPointY + " " + leftUpCurrentPointZ + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + rightUpCurrentPointX + " " + (rightUpCurrentPointY + 1) + " " + rightUpCurrentPointZ
									+ " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + rightUpCurrentPointX + " " + rightUpCurrentPointY + " " + rightUpCurrentPointZ + " 0 0 0 0 1 force @a"));
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_swerl " + dCentreX + " " + (dCentreY + 1) + " " + dCentreZ + " 0 0 0 0 1 force @a"));
				// This final command completes the third point's pair. No state changes after it.
				if (world instanceof ServerLevel _level)
					_level.m_142572_().m_129892_().m_82117_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(thisEntity.m_20185_(), thisEntity.m_20186_(), thisEntity.m_20189_()), Vec2.f_82462_, _level, 4, "",
									new TextComponent(""), _level.m_142572_(), null).m_81324_(),
							("particle portal_gates:gray_portal_gate_teleport_particle_single " + dCentreX + " " + dCentreY + " " + dCentreZ + " 0 0 0 0 1 force @a"));
			}
		}
	}
}
