/*
 * Teleports a monster standing on a portal gate block to a destination stored in the gate's own
 * item. When the slot-0 item of the block entity at the given position has the flag
 * PortalGatesMonsterPortalUse and a Monster is in the box just above the block, the monster
 * nearest that box's centre is chosen. If that monster's persistent data has
 * PortalGatesCanEntityTeleport set, a countdown held in that data runs down by one per call. When
 * it reaches exactly zero, a server command moves the monster to the stored dimension and
 * coordinates.
 */
package net.rensavo.portalgates.procedures;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class PortalGateEntityWalksOnTheBlockMonsterScriptProcedure {
	/**
	 * Called once per step with the block's coordinates; x, y, z are used both to find the block
	 * and, offset by 0.5/1.5/0.5, as the centre of the search box.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		String portalWorld = "";
		double portalX = 0;
		double portalY = 0;
		double portalZ = 0;
		double delay = 0;
		Entity targetEntity = null;
		if ((new Object() {
			public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
				// Starts from ItemStack.f_41583_, so a position with no block entity or no
				// item-handler capability gives that default stack instead of failing.
				AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
				BlockEntity _ent = world.m_7702_(pos);
				if (_ent != null)
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
						_retval.set(capability.getStackInSlot(slotid).m_41777_());
					});
				return _retval.get();
			}
		}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128471_("PortalGatesMonsterPortalUse"))
				&& !world.m_6443_(Monster.class,
						AABB.m_165882_(new Vec3(x + (double) 0.5, y + (double) 1.5, z + (double) 0.5), (double) 1,
								(double) 1, (double) 1),
						e -> true).isEmpty()) {
			// The same box is queried again and sorted ascending by m_20275_ to the box centre, so
			// only the first, closest monster is acted on even when several stand there.
			targetEntity = world.m_6443_(Monster.class,
					AABB.m_165882_(new Vec3(x + (double) 0.5, y + (double) 1.5, z + (double) 0.5), (double) 1,
							(double) 1, (double) 1),
					e -> true).stream()
					.sorted(new Object() {
						Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
							return Comparator
									.comparingDouble((Entity _entcnd) -> _entcnd.m_20275_(_x, _y, _z));
						}
					}.compareDistOf(x + (double) 0.5, y + (double) 1.5, z + (double) 0.5)).findFirst().orElse(null);
			if (targetEntity.getPersistentData().m_128471_("PortalGatesCanEntityTeleport")) {
				// Delay, X, Y, Z and dimension id are each re-read from slot 0's tag, so changing
				// the item changes the destination on the next call.
				delay = (new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128459_("PortalGatesPortalDelay"));
				portalX = (new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128459_("PortalGatesPortalX"));
				portalY = (new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128459_("PortalGatesPortalY"));
				portalZ = (new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128459_("PortalGatesPortalZ"));
				portalWorld = (new Object() {
					public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
						AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
						BlockEntity _ent = world.m_7702_(pos);
						if (_ent != null)
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								_retval.set(capability.getStackInSlot(slotid).m_41777_());
							});
						return _retval.get();
					}
				}.getItemStack(world, new BlockPos(x, y, z), (int) (0)).m_41784_().m_128461_("PortalGatesPortalWorld"));
				// The countdown is armed only once per cycle: while the ready flag stays set,
				// later calls keep the entity's own remaining count rather than reloading the
				// gate's delay, even if the monster has moved to another gate.
				if (!targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
					targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay", delay);
					targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", true);
				}
				// Arming and the first decrement happen in the same call. With a delay of 3 the
				// stored value goes 3→2, then 1, then 0, and the teleport fires on the fourth
				// call.
				if (targetEntity.getPersistentData().m_128471_("PortalGatesPortalTimerReady")) {
					if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") > 0) {
						targetEntity.getPersistentData().m_128347_("PortalGatesPortalDelay",
								(targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") - 1));
					} else if (targetEntity.getPersistentData().m_128459_("PortalGatesPortalDelay") == 0) {
						// Clearing the flag first means the next call re-arms from the gate's
						// delay, so a monster still on the gate after arriving starts a fresh
						// countdown.
						targetEntity.getPersistentData().m_128379_("PortalGatesPortalTimerReady", false);
						{
							Entity _ent = targetEntity;
							// the dimension id is spliced into a command, so only accept a plain resource location
							if (!_ent.f_19853_.m_5776_() && _ent.m_20194_() != null
									&& portalWorld.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
								// Runs as the monster at permission level 4, so @s is that
								// monster. The target is offset to the block's centre and one
								// block up: stored 100, 70, -20 in minecraft:the_nether gives
								// "execute in minecraft:the_nether run tp @s 100.5 71.0 -19.5". A
								// dimension id with spaces or capitals fails the pattern and no
								// command runs.
								_ent.m_20194_().m_129892_()
										.m_230957_(
												new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(),
														_ent.m_20155_(),
														_ent.f_19853_ instanceof ServerLevel
																? (ServerLevel) _ent.f_19853_
																: null,
														4, _ent.m_7755_().getString(), _ent.m_5446_(),
														_ent.f_19853_.m_7654_(), _ent),
												"execute in " + portalWorld + " run tp @s " + (portalX + 0.5) + " "
														+ (portalY + 1) + " " + (portalZ + 0.5));
							}
						}
					}
				}
			}
		}
	}
}
