/*
 * Runs a countdown for the player standing on a portal gate, then teleports them to the
 * destination stored on the gate's item. The gate's first inventory slot must hold an item whose
 * tag carries a delay, X/Y/Z target coordinates and a dimension id. The player's persistent data
 * must carry PortalGatesCanEntityTeleport, and it also keeps the running countdown and a
 * timer-ready flag between calls. Each call lowers the countdown by one and shows it as a title.
 * When it reaches zero the flag is cleared, dimension advancements may be granted, and a tp
 * command moves the player.
 */
package net.rensavo.portalgates.procedures;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateEntityWalksOnTheBlockServerPlayerScriptProcedure {
	/**
	 * x, y, z are the gate block's own coordinates: the player search uses the space above it, and
	 * the item is read from the block entity at exactly that position. Nothing happens unless a
	 * player is in that space, slot 0 is not empty and the player's teleport flag is set.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		String portalWorld = "";
		double portalX = 0;
		double portalY = 0;
		double portalZ = 0;
		double delay = 0;
		Entity gateEntity = null;
		// A box of size 1 centered at (x+0.5, y+1.5, z+0.5) spans x to x+1 and y+1 to y+2, which
		// is the single block space directly above the gate.
		if (!world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 1, 1, 1), e -> true).isEmpty()) {
			// Reads the count of slot 0 through the item-handler capability. With no block entity
			// or no handler, the count stays 0, so the gate does nothing.
			if ((new Object() {
				public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
					return _retval.get();
				}
			}.getAmount(world, new BlockPos(x, y, z), 0)) >= 1) {
				// This runs the same query again. The emptiness check above means a player is
				// found, and sorting by squared distance to the box center picks the nearest one
				// when several overlap the box.
				gateEntity = world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 1, 1, 1), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
					}
				}.compareDistOf(x + 0.5, y + 1.5, z + 0.5)).findFirst().orElse(null);
				// Without this flag in the player's persistent data, the call stops here, and no
				// countdown or teleport happens.
				if (gateEntity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport")) {
					// Each read below takes a fresh copy of slot 0's stack and reads one tag key.
					// An absent numeric key reads as 0, so a gate item with no stored delay
					// teleports on the first call.
					delay = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalDelay");
					portalX = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalX");
					portalY = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalY");
					portalZ = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalZ");
					// The dimension id picks which advancements to check, and it is also pasted
					// as-is into the execute-in command below.
					portalWorld = new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128461_("PortalGatesPortalWorld");
					// start the timer with the gate's delay
					if (!gateEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
						// This runs only on the first call after the ready flag was cleared.
						// Copying the gate's delay into the player's data fixes the countdown
						// length, so a change to the gate item does not restart a countdown
						// already running.
						gateEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", delay);
						gateEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", true);
					}
					// This is always true at this point, because the block above sets the flag
					// whenever it was false.
					if (gateEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
						// update timer
						if (gateEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") > 0) {
							// The countdown drops by exactly 1 per call, so its length is measured
							// in calls of this method. Example: delay 3 shows 2, then 1, then 0,
							// and that third call also enters the zero branch below and teleports.
							gateEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", (gateEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") - 1));
							if (!gateEntity.f_19853_.m_5776_() && gateEntity.m_20194_() != null) {
								// Each command runs from the player's own command source, raised
								// to permission level 4, so @p resolves from the player's
								// position.
								gateEntity.m_20194_().m_129892_().m_82117_(gateEntity.m_20203_().m_81324_().m_81325_(4), "/title @p times 0 5 0");
							}
							if (!gateEntity.f_19853_.m_5776_() && gateEntity.m_20194_() != null) {
								gateEntity.m_20194_().m_129892_().m_82117_(gateEntity.m_20203_().m_81324_().m_81325_(4), "title @p subtitle \"Teleportation In\"");
							}
							if (!gateEntity.f_19853_.m_5776_() && gateEntity.m_20194_() != null) {
								// DecimalFormat("##") prints the remaining count with no fraction
								// digits, so for example 2.0 is shown as "2".
								gateEntity.m_20194_().m_129892_().m_82117_(gateEntity.m_20203_().m_81324_().m_81325_(4), "title @p title \"" + new DecimalFormat("##").format(gateEntity.getPersistentData().m_128459_("PortalGatesPortalDelay")) + "\"");
							}
						}
						// reset timer and call teleportation
						if (gateEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") == 0) {
							// Clearing the ready flag before teleporting means the next call
							// reloads the delay from the gate item and starts a new countdown.
							gateEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", false);
							// dimension advancements
							if (portalWorld.equals("minecraft:the_nether")) {
								// This passes when to_the_depths is not yet finished. The inner
								// test then requires worm_holes_are_not_toys to be done before
								// to_the_depths is awarded.
								if (!(gateEntity instanceof ServerPlayer _plr)
										|| !(_plr.f_19853_ instanceof ServerLevel)
										|| !_plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"))).m_8193_()) {
									if (gateEntity instanceof ServerPlayer _plr1 && _plr1.f_19853_ instanceof ServerLevel
											&& _plr1.m_8960_().m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys"))).m_8193_()) {
										if (gateEntity instanceof ServerPlayer _player) {
											Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"));
											AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
											if (!_ap.m_8193_()) {
												for (String criteria : _ap.m_8219_())
													_player.m_8960_().m_135988_(_adv, criteria);
											}
										}
									}
								}
							} else if (portalWorld.equals("minecraft:the_end")) {
								// This follows the nether branch, with to_the_sky taking the place
								// of to_the_depths.
								if (!(gateEntity instanceof ServerPlayer _plr)
										|| !(_plr.f_19853_ instanceof ServerLevel)
										|| !_plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"))).m_8193_()) {
									if (gateEntity instanceof ServerPlayer _plr1 && _plr1.f_19853_ instanceof ServerLevel
											&& _plr1.m_8960_().m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys"))).m_8193_()) {
										if (gateEntity instanceof ServerPlayer _player) {
											Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"));
											AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
											if (!_ap.m_8193_()) {
												for (String criteria : _ap.m_8219_())
													_player.m_8960_().m_135988_(_adv, criteria);
											}
										}
									}
								}
							} else if (portalWorld.equals("minecraft:overworld")) {
								// Because && binds tighter than ||, this reads as: from_the_depths
								// is already done, or to_the_depths is not done. If it fails
								// (to_the_depths done, from_the_depths not), the else branch
								// awards from_the_depths. Otherwise from_the_sky is considered, so
								// at most one of the two is granted per teleport.
								if (gateEntity instanceof ServerPlayer _plr && _plr.f_19853_ instanceof ServerLevel
										&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_depths"))).m_8193_()
										|| !(gateEntity instanceof ServerPlayer _plr1)
										|| !(_plr1.f_19853_ instanceof ServerLevel)
										|| !_plr1.m_8960_().m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"))).m_8193_()) {
									if (!(gateEntity instanceof ServerPlayer _plr2)
											|| !(_plr2.f_19853_ instanceof ServerLevel)
											|| !_plr2.m_8960_().m_135996_(_plr2.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_sky"))).m_8193_()) {
										// from_the_sky is awarded only when it is still open and
										// to_the_sky is done.
										if (gateEntity instanceof ServerPlayer _plr3 && _plr3.f_19853_ instanceof ServerLevel
												&& _plr3.m_8960_().m_135996_(_plr3.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"))).m_8193_()) {
											if (gateEntity instanceof ServerPlayer _player) {
												Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_sky"));
												AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
												if (!_ap.m_8193_()) {
													for (String criteria : _ap.m_8219_())
														_player.m_8960_().m_135988_(_adv, criteria);
												}
											}
										}
									}
								} else if (gateEntity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_depths"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							// Moves the player to the center of the stored block, one block up.
							// Example: a stored 10, 64, -3 becomes "tp @s 10.5 65.0 -2.5", and @s
							// is the player because the command source is theirs.
							if (!gateEntity.f_19853_.m_5776_() && gateEntity.m_20194_() != null) {
								gateEntity.m_20194_().m_129892_().m_82117_(gateEntity.m_20203_().m_81324_().m_81325_(4),
										"execute in " + portalWorld + " run tp @s " + (portalX + 0.5) + " " + (portalY + 1) + " " + (portalZ + 0.5));
							}
						}
					}
				}
			}
		}
	}
}
