/*
 * Counts down and then teleports a player standing on a portal gate block, and shows the remaining
 * count as an on-screen title. Destination and delay come from the tag of the item in slot 0 of
 * the block entity at the given position. That slot must hold at least one item, and the player
 * must carry a teleport flag. The countdown lives in the player's persistent data, one step per
 * call. At zero, it may grant dimension-related advancements before running a tp command into the
 * stored dimension.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.CapabilityItemHandler;

public class PortalGateEntityWalksOnTheBlockPlayerScriptProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		String portalWorld = "";
		double portalX = 0;
		double portalY = 0;
		double portalZ = 0;
		double delay = 0;
		Entity targetEntity = null;
		// The gate is active only when a player is inside the 1x1x1 box over the block and slot 0
		// holds at least one item. Any item counts, with no tag flag required, unlike the monster
		// variant.
		if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 1, 1, 1), e -> true)
				.isEmpty() && (new Object() {
					// Reports the count of the stack in the slot. It gives 0 when there is no
					// block entity or no item handler, and the >= 1 test then fails.
					public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicInteger _retval = new AtomicInteger(0);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41613_());
							});
						return _retval.get();
					}
				}.getAmount(world, new BlockPos(x, y, z), 0) >= 1)) {
			// Chooses the player nearest the box centre by squared distance. The player list was
			// just found non-empty, so this is not null.
			targetEntity = world
					.m_6443_(Player.class,
							AABB.m_165882_(new Vec3(x + 0.5, y + 1.5, z + 0.5), 1, 1, 1), e -> true)
					.stream()
					.sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator
									.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(x + 0.5, y + 1.5, z + 0.5))
					.findFirst().orElse(null);
			// Players lacking this persistent flag never start or advance a countdown.
			if (targetEntity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport")) {
				// Every setting is read fresh from the gate item on each call, so the delay copied
				// in when arming is whatever the item holds at that moment.
				delay = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalDelay");
				portalX = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalX");
				portalY = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalY");
				portalZ = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalZ");
				portalWorld = new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128461_("PortalGatesPortalWorld");
				// The delay is copied into the player's data only when no countdown is running.
				// Later calls then count down the player's own copy.
				if (!targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
					targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", delay);
					targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", true);
				}
				if (targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
					// Each call that still has time left lowers the counter by one and refreshes
					// the title. With a delay of 3, the titles show 2, 1 and 0, and the teleport
					// runs on the following call.
					if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") > 0) {
						targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay",
								(targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") - 1));
						Entity _ent = targetEntity;
						if (!_ent.f_19853_.m_5776_() && _ent.m_20194_() != null) {
							// Sets the title timing (fade in, stay, fade out) to 0, 5 and 0 for
							// the nearest player to the source. This keeps each countdown number
							// on screen only briefly.
							_ent.m_20194_().m_129892_().m_230957_(_ent.m_20203_().m_81324_().m_81325_(4),
									("/title @p times 0 5 0"));
						}
						Entity _ent1 = targetEntity;
						if (!_ent1.f_19853_.m_5776_() && _ent1.m_20194_() != null) {
							_ent1.m_20194_().m_129892_().m_230957_(_ent1.m_20203_().m_81324_().m_81325_(4),
									("title @p subtitle \"Teleportation In\""));
						}
						Entity _ent2 = targetEntity;
						if (!_ent2.f_19853_.m_5776_() && _ent2.m_20194_() != null) {
							// The title shows the counter after this call's decrement, formatted
							// without a fraction, so a stored 2.0 is displayed as "2".
							_ent2.m_20194_().m_129892_().m_230957_(_ent2.m_20203_().m_81324_().m_81325_(4),
									("title @p title \"" + (new DecimalFormat("##").format(targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay")))
											+ "\""));
						}
					} else if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") == 0) {
						// The ready flag is cleared first, so the next call on a gate re-arms a
						// full countdown rather than teleporting again.
						targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", false);
						// Advancements are chosen by the destination dimension id. The comparison
						// is exact, so any other dimension grants nothing but still teleports.
						if (portalWorld.equals("minecraft:the_nether")) {
							// Grants to_the_depths only if it is not yet done and
							// worm_holes_are_not_toys is already done. For a non-ServerPlayer the
							// second part is false, so nothing is granted.
							if (!(targetEntity instanceof ServerPlayer _plr
									&& _plr.f_19853_ instanceof ServerLevel
									&& _plr.m_8960_()
											.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"))).m_8193_())
									&& (targetEntity instanceof ServerPlayer _plr1
											&& _plr1.f_19853_ instanceof ServerLevel
											&& _plr1.m_8960_()
													.m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys")))
													.m_8193_())) {
								if (targetEntity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										// Awarding every remaining criterion completes the
										// advancement.
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
						} else if (portalWorld.equals("minecraft:the_end")) {
							// The End variant follows the same pattern: to_the_sky requires
							// worm_holes_are_not_toys to be done and itself not done.
							if (!(targetEntity instanceof ServerPlayer _plr
									&& _plr.f_19853_ instanceof ServerLevel
									&& _plr.m_8960_()
											.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"))).m_8193_())
									&& (targetEntity instanceof ServerPlayer _plr1
											&& _plr1.f_19853_ instanceof ServerLevel
											&& _plr1.m_8960_()
													.m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys")))
													.m_8193_())) {
								if (targetEntity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
						} else if (portalWorld.equals("minecraft:overworld")) {
							// For the overworld, from_the_depths needs to_the_depths done. Only
							// when that branch does not fire is from_the_sky checked, which needs
							// to_the_sky done.
							if (!(targetEntity instanceof ServerPlayer _plr
									&& _plr.f_19853_ instanceof ServerLevel
									&& _plr.m_8960_()
											.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_depths"))).m_8193_())
									&& (targetEntity instanceof ServerPlayer _plr1
											&& _plr1.f_19853_ instanceof ServerLevel
											&& _plr1.m_8960_()
													.m_135996_(_plr1.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_depths"))).m_8193_())) {
								if (targetEntity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_depths"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							} else if (!(targetEntity instanceof ServerPlayer _plr2
									&& _plr2.f_19853_ instanceof ServerLevel
									&& _plr2.m_8960_()
											.m_135996_(_plr2.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_sky"))).m_8193_())
									&& (targetEntity instanceof ServerPlayer _plr3
											&& _plr3.f_19853_ instanceof ServerLevel
											&& _plr3.m_8960_()
													.m_135996_(_plr3.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:to_the_sky"))).m_8193_())) {
								if (targetEntity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:from_the_sky"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
						}
						// The teleport runs after any advancement grant, from the player's command
						// source at permission level 4. A stored (10, 64, 5) becomes tp @s 10.5
						// 65.0 5.5 in that dimension.
						Entity _ent = targetEntity;
						// only a plain dimension id may be placed into the command
						if (!_ent.f_19853_.m_5776_() && _ent.m_20194_() != null
								&& portalWorld.matches("[a-z0-9_.-]+(:[a-z0-9_./-]+)?")) {
							_ent.m_20194_().m_129892_().m_230957_(_ent.m_20203_().m_81324_().m_81325_(4),
									"execute in " + portalWorld + " run tp @s " + (portalX + 0.5) + " " + (portalY + 1) + " " + (portalZ + 0.5));
						}
					}
				}
			}
		}
	}
}
