/*
 * Teleports a pathfinding mob standing on a gate block to coordinates stored in the gate's first
 * inventory slot, after a per-mob countdown. Each call copies the item in slot 0 of the block's
 * item handler and requires its PortalGatesCreaturePortalUse flag. It also needs a PathfinderMob
 * in the block-sized box just above the gate. The nearest such mob must carry the
 * PortalGatesCanEntityTeleport flag, and it then gets a countdown in its persistent data. Each
 * later call lowers the count by one. The call that finds it at exactly zero clears the timer and
 * runs a tp command in the stored dimension, so the procedure must be called repeatedly to finish
 * a countdown.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.ResourceLocationException;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class PortalGateEntityWalksOnTheBlockCreatureScriptProcedure {
	/**
	 * Parses and normalises the stored world name, so a name without a namespace such as
	 * "overworld" becomes "minecraft:overworld". An invalid name returns null, which stops the
	 * teleport instead of building a broken command.
	 */
	private static String dimensionId(String portalWorld) {
		try {
			return new ResourceLocation(portalWorld).toString();
		} catch (ResourceLocationException e) {
			return null;
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z) {
		{
			// These locals hold values that are filled only on the teleport path; the defaults are
			// never used in the command.
			String portalWorld = "";
			double portalX = 0;
			double portalY = 0;
			double portalZ = 0;
			double delay = 0;
			Entity targetEntity = null;
			if (((new Object() {
				// Returns a copy of the stack in the given slot, or the empty stack when there is
				// no block entity or no item-handler capability. The AtomicReference is needed
				// because the capability lambda can only set a holder that is effectively final.
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128471_("PortalGatesCreaturePortalUse"))
					&& (!world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3((x + 0.5), (y + 1.5), (z + 0.5)), 1, 1, 1), e -> true).isEmpty())) {
				// The box has size 1 and is centred 1.5 above the block's base, so for a gate at
				// (4, 64, 7) it spans (4, 65, 7) to (5, 66, 8). Sorting by squared distance from
				// that centre puts the nearest mob first, and the non-empty check above guarantees
				// that one is found.
				targetEntity = ((world.m_6443_(PathfinderMob.class, AABB.m_165882_(new Vec3((x + 0.5), (y + 1.5), (z + 0.5)), 1, 1, 1), e -> true)).stream()
						.sorted(new Object() {
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
							}
						}.compareDistOf((x + 0.5), (y + 1.5), (z + 0.5))).findFirst().orElse(null));
				// Mobs without this flag in their persistent data are ignored even while they
				// stand on an active gate.
				if (targetEntity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport")) {
					// Every setting is read from its own fresh copy of slot 0 each call, so a
					// changed item affects a countdown already running.
					delay = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128459_("PortalGatesPortalDelay");
					portalX = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128459_("PortalGatesPortalX");
					portalY = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128459_("PortalGatesPortalY");
					portalZ = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128459_("PortalGatesPortalZ");
					portalWorld = (new Object() {
						public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
							return _retval.get();
						}
					}.getItemStack(world, new BlockPos(x, y, z), (int) (0))).m_41784_().m_128461_("PortalGatesPortalWorld");
					// Start the countdown once, then tick it down and teleport when it reaches zero
					if (!targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
						// The delay is copied onto the mob, so each mob counts down on its own and
						// later item changes do not reset a running timer.
						targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", delay);
						targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", true);
					}
					if (targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
						// Example with a delay of 3: the first call stores 3 and lowers it to 2 at
						// once, the next two calls reach 0, and the fourth call teleports.
						if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") > 0) {
							targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") - 1));
						} else if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") == 0) {
							// Clearing the ready flag means the next call on this gate stores the
							// item's delay again and starts a new countdown.
							targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", false);
							{
								Entity _ent = targetEntity;
								String _dim = dimensionId(portalWorld);
								// Runs only on the server with a valid dimension. The command runs
								// as the mob at permission level 4 from its own position, so @s
								// selects it. With portalX 100, portalY 64 and portalZ -20 the
								// command is "tp @s 100.5 65.0 -19.5", which puts the mob at the
								// centre of the block above the target.
								if (_dim != null && !_ent.f_19853_.m_5776_() && _ent.m_20194_() != null)
									_ent.m_20194_().m_129892_().m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(),
													_ent.f_19853_ instanceof ServerLevel _servLvl ? _servLvl : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(),
													_ent.f_19853_.m_7654_(), _ent),
											("execute in " + _dim + " run tp @s " + (portalX + 0.5) + " " + (portalY + 1) + " " + (portalZ + 0.5)));
							}
						}
					}
				}
			}
		}
	}
}
