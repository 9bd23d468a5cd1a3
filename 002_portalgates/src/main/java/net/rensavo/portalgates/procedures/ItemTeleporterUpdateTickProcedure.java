/*
 * Moves the item stack in slot 0 of a sending block to a receiving block whose coordinates and
 * dimension id are stored in the sender's persistent data. Values are read from the block entity's
 * persistent data and its item-handler capability. Every write is a server command, built as a
 * string and run at permission level 4 from the sender's position. The commands run in a fixed
 * order: force-load the receiver's chunk, fill the receiver only when its Items list is empty,
 * clear the sender only when both blocks hold the same id and count, then remove the force-load
 * unless an obsidian anchor sits one block above the receiver.
 */
package net.rensavo.portalgates.procedures;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemTeleporterUpdateTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double posX = 0;
		double posY = 0;
		double posZ = 0;

		double count = 0;
		ItemStack myslot = ItemStack.f_41583_;
		String targetWorld = "";
		String thisWorld = "";
		String slot = "";
		// This check gates the whole procedure. With no block entity at the position the anonymous
		// reader returns false, so a plain block, or a block not flagged as Sender, does nothing.
		if (new Object() {
			public boolean getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.m_7702_(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().m_128471_(tag);
				return false;
			}
		}.getValue(world, new BlockPos(x, y, z), "Sender") == true) {
			// Receiver coordinates fall back to -1 only when the block entity is missing. They are
			// used solely as text inside the commands below.
			posX = new Object() {
				public double getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.m_7702_(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().m_128459_(tag);
					return -1;
				}
			}.getValue(world, new BlockPos(x, y, z), "SendPosX");
			posY = new Object() {
				public double getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.m_7702_(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().m_128459_(tag);
					return -1;
				}
			}.getValue(world, new BlockPos(x, y, z), "SendPosY");
			posZ = new Object() {
				public double getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.m_7702_(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().m_128459_(tag);
					return -1;
				}
			}.getValue(world, new BlockPos(x, y, z), "SendPosZ");
			// The dimension id is inserted verbatim after "execute in", so it has to be a full id
			// such as minecraft:the_nether.
			targetWorld = new Object() {
				public String getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.m_7702_(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().m_128461_(tag);
					return "";
				}
			}.getValue(world, new BlockPos(x, y, z), "SendWorld");
			// Size of the stack in slot 0. It stays 0 when there is no block entity or no
			// item-handler capability, and then the count > 0 check below skips every command.
			count = new Object() {
				public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicInteger _retval = new AtomicInteger(0);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
					return _retval.get();
				}
			}.getAmount(world, new BlockPos(x, y, z), 0);
			// The stack in slot 0 is kept so that its registry id, and any tag it has, can be
			// written into the receiver's NBT. It defaults to the empty stack.
			myslot = new Object() {
				public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					BlockEntity _ent = world.m_7702_(pos);
					if (_ent != null)
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack(world, new BlockPos(x, y, z), 0).m_41777_();
			// The registry key as text, for example "minecraft:cobblestone", is quoted into the id
			// field of both NBT checks and of the merge.
			slot = "" + ForgeRegistries.ITEMS.getKey((myslot).m_41720_());
			// Turn "ResourceKey[minecraft:dimension / <id>]" into the bare dimension id
			thisWorld = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_));
			// For example, "ResourceKey[minecraft:dimension / minecraft:overworld]" becomes
			// "minecraft:overworld" after both replacements, which is the form "execute in" takes
			// for the sender's own dimension.
			thisWorld = thisWorld.replace("ResourceKey[minecraft:dimension / ", "");
			thisWorld = thisWorld.replace("]", "");
			// An empty slot 0 skips everything, including the force-load. Inside the block the
			// order matters: the chunk is loaded before the receiver is tested. The sender is
			// cleared only after the merge returned a nonzero result and both blocks match on id
			// and count; tags are not compared. Only then is the sender's slot overwritten with
			// air.
			if (count > 0) {
				// Keep the target chunk loaded while the transfer happens
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
							"execute in " + targetWorld + " positioned " + new DecimalFormat("##").format(posX) + " " + new DecimalFormat("##").format(posY) + " "
									+ new DecimalFormat("##").format(posZ) + " run forceload add ~ ~ ~ ~");
				// Fill the receiver if it is empty
				int filled = 0;
				// filled takes the merge command's integer result. The "if block" test matches
				// only an item_teleporter whose Items list is empty, so an occupied receiver gives
				// 0 and the sender keeps its stack. Numbers go through DecimalFormat("##"), which
				// formats them as whole numbers: posX 12.0 gives "12", and a count of 16 gives
				// "Count: 16b". The stack's tag is appended only when it has one.
				if (world instanceof ServerLevel _level)
					filled = _level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"execute in " + targetWorld + " if block " + new DecimalFormat("##").format(posX) + " " + new DecimalFormat("##").format(posY) + " "
											+ new DecimalFormat("##").format(posZ) + " portal_gates:item_teleporter{Items:[]} run data merge block " + new DecimalFormat("##").format(posX) + " "
											+ new DecimalFormat("##").format(posY) + " " + new DecimalFormat("##").format(posZ) + " {Items:[{Slot: 0b, id: \"" + slot + "\", Count: "
											+ new DecimalFormat("##").format(count) + "b" + (myslot.m_41782_() ? ", tag: " + myslot.m_41783_() : "") + "}]}");
				// Clear the sender once the receiver holds the same stack
				if (filled > 0 && world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"execute in " + targetWorld + " if block " + new DecimalFormat("##").format(posX) + " " + new DecimalFormat("##").format(posY) + " "
											+ new DecimalFormat("##").format(posZ) + " portal_gates:item_teleporter{Items:[{Slot: 0b, id: \"" + slot + "\", Count: "
											+ new DecimalFormat("##").format(count) + "b}]} in " + thisWorld + " if block " + new DecimalFormat("##").format(x) + " " + new DecimalFormat("##").format(y)
											+ " " + new DecimalFormat("##").format(z) + " portal_gates:item_teleporter{Items:[{Slot: 0b, id: \"" + slot + "\", Count: " + new DecimalFormat("##").format(count)
											+ "b}]} run data merge block " + new DecimalFormat("##").format(x) + " " + new DecimalFormat("##").format(y) + " " + new DecimalFormat("##").format(z)
											+ " {Items:[{Slot: 0b, id: \"minecraft:air\", Count: 1b}]}");
				// Release the chunk unless an obsidian anchor sits above the receiver
				if (world instanceof ServerLevel _level)
					_level.m_7654_().m_129892_()
							.m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),
									"execute in " + targetWorld + " positioned " + new DecimalFormat("##").format(posX) + " " + new DecimalFormat("##").format(posY) + " " + new DecimalFormat("##").format(posZ) + " unless block " + new DecimalFormat("##").format(posX) + " " + new DecimalFormat("##").format(posY + 1) + " "
											+ new DecimalFormat("##").format(posZ) + " portal_gates:obsidian_anchor run forceload remove ~ ~ ~ ~");
			}
		}
	}
}
