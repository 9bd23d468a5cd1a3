/*
 * Handles a right click on a portal gate block while the main hand holds a rune stone whose mode
 * tag reads "Link", and links gates in two clicks. On the first click the stone has no saved
 * portal, so the clicked position, dimension and default settings go into the held stone's tag and
 * its name shows the coordinates. On a click at a different gate, the stone in that gate's slot 0
 * is read for its settings and taken out, and one copy of the held stone goes in its place. The
 * held stone is then reset for the next link, nearby slabs become crystals and an advancement may
 * be granted.
 */
package net.rensavo.portalgates.procedures;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

public class PortalGateOnBlockRightClickedWithRuneStoneScriptProcedure {
	/**
	 * Takes the world, the clicked block's coordinates and the clicking entity, and does nothing
	 * for a null entity. Every read and write below goes to the entity's main-hand stack, or to
	 * the empty stack for a non-living entity, so the held stone carries the link state between
	 * the two clicks.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		String portalWorld = "";
		String currentPortalWorld = "";
		double portalX = 0;
		double portalY = 0;
		double portalZ = 0;
		double delay = 0;
		// runScript marks a click on a second gate, and hadItem marks that this gate held exactly
		// one stone whose monster, creature and delay settings were read into the locals above.
		boolean runScript = false;
		boolean monster = false;
		boolean creature = false;
		boolean hadItem = false;
		// All three must hold: the stack is in the rune_stone item tag, its PortalGatesHasMode
		// flag is set, and its PortalGatesMode string equals "Link". Missing keys read as false or
		// as an empty string, so a stone that was never set up does nothing.
		if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_204117_(ItemTags.create(new ResourceLocation("portal_gates:items/rune_stone")))
				&& (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128471_("PortalGatesHasMode")
						&& (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128461_("PortalGatesMode")).equals("Link")))) {
			// With PortalGatesHasPortal unset, no first gate is saved yet, so this click records
			// one.
			if (!(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128471_("PortalGatesHasPortal"))) {
				// The dimension key's text form, such as "ResourceKey[minecraft:dimension /
				// minecraft:the_nether]", is cut down to "minecraft:the_nether". An accessor that
				// is not a Level falls back to the overworld key.
				portalWorld = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_)).replace("ResourceKey[minecraft:dimension / ", "");
				portalWorld = portalWorld.replace("]", "");
				// The exact coordinates are saved as doubles, so only the same block matches
				// later. A fresh link starts with a delay of 200 and with creature and monster use
				// both off.
				portalX = x;
				portalY = y;
				portalZ = z;
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalX", portalX);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalY", portalY);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalZ", portalZ);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalDelay", 200);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesCreaturePortalUse", false);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesMonsterPortalUse", false);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesHasPortal", true);
				(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128359_("PortalGatesPortalWorld", (portalWorld));
				(entity instanceof LivingEntity _livEnt2 ? _livEnt2.m_21205_() : ItemStack.f_41583_).m_41714_(Component.m_237113_(
						"\u00A75Rune Stone: \u00A7f" + portalX + " " + portalY + " " + portalZ + " " + (portalWorld)));
				// The message goes to the action bar and only on the server side.
				if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
					_player.m_5661_(Component.m_237113_("\u00A7fSaved the \u00A7dPortal Gate \u00A7flocation to the \u00A7dRune Stone\u00A7f!"), (true));
			} else {
				currentPortalWorld = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_)).replace("ResourceKey[minecraft:dimension / ", "");
				currentPortalWorld = currentPortalWorld.replace("]", "");
				// Only a click in the same dimension at the exact saved coordinates is refused. A
				// different dimension or any other position goes on to linking.
				if (currentPortalWorld.equals((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128461_("PortalGatesPortalWorld"))) {
					if (x == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalX")
							&& y == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalY")
							&& z == (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128459_("PortalGatesPortalZ")) {
						if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
							_player.m_5661_(Component.m_237113_("\u00A7fIt's not possible to link the same \u00A7dPortal Gate\u00A7f!"), (true));
					} else {
						runScript = true;
					}
				} else {
					runScript = true;
				}
				if (runScript) {
					// Reads the count in slot 0 of the clicked block's item handler, which is 0
					// when there is no block entity or no handler. Only a count of exactly 1
					// counts as a stone already in the gate.
					if ((new Object() {
						public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicInteger _retval = new AtomicInteger(0);
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null)
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
							return _retval.get();
						}
					}.getAmount(world, new BlockPos(x, y, z), 0)) == 1) {
						// Copies of the gate's current stone are read three times, for the monster
						// flag, the creature flag and the delay. Missing keys read as false and 0.
						monster = new Object() {
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if (_ent != null)
									_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesMonsterPortalUse");
						creature = new Object() {
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if (_ent != null)
									_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128471_("PortalGatesCreaturePortalUse");
						delay = new Object() {
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if (_ent != null)
									_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world, new BlockPos(x, y, z), 0).m_41784_().m_128459_("PortalGatesPortalDelay");
						hadItem = true;
					}
					{
						// Takes one item out of slot 0 by writing back a shrunk copy. A handler
						// that can't be set directly is left as it is.
						BlockEntity _ent = world.m_7702_(new BlockPos(x, y, z));
						if (_ent != null) {
							int _slotid = 0;
							int _amount = 1;
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								if (capability instanceof IItemHandlerModifiable _modHandlerEntSlot) {
									ItemStack _setstack = _modHandlerEntSlot.getStackInSlot(_slotid).m_41777_();
									_setstack.m_41774_(1);
									_modHandlerEntSlot.setStackInSlot(_slotid, _setstack);
								}
							});
						}
					}
					// The held stone takes the settings of the stone that was in the gate, so
					// relinking keeps its choices. With no stone there, both uses are on and the
					// delay is 200, unlike the off defaults written on the first click.
					if (hadItem) {
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesCreaturePortalUse", (creature));
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesMonsterPortalUse", (monster));
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalDelay", (delay));
					} else {
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesCreaturePortalUse", true);
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesMonsterPortalUse", true);
						(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalDelay", 200);
					}
					{
						BlockEntity _ent = world.m_7702_(new BlockPos(x, y, z));
						if (_ent != null) {
							int _slotid = 0;
							// The held stone is copied after the settings above, with its count
							// set to 1, and put into slot 0. Because the reset below runs after
							// this copy, the stone in the gate keeps PortalGatesHasPortal set and
							// the first gate's coordinates, dimension and name.
							ItemStack _setstack = (entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41777_();
							_setstack.m_41764_(1);
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
								if (capability instanceof IItemHandlerModifiable _modHandlerEntSlot)
									_modHandlerEntSlot.setStackInSlot(_slotid, _setstack);
							});
						}
					}
					(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41714_(Component.m_237113_("\u00A7dRune Stone: \u00A7fReady"));
					(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128379_("PortalGatesHasPortal", false);
					// Each of the four diagonal neighbours at the gate's height that is in the
					// portal_gate_slab block tag becomes the crystal block's default state. Flag 3
					// updates neighbours and sends the change to clients.
					if ((world.m_8055_(new BlockPos(x + 1, y, z + 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate_slab")))) {
						world.m_7731_(new BlockPos(x + 1, y, z + 1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					}
					if ((world.m_8055_(new BlockPos(x + 1, y, z - 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate_slab")))) {
						world.m_7731_(new BlockPos(x + 1, y, z - 1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					}
					if ((world.m_8055_(new BlockPos(x - 1, y, z + 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate_slab")))) {
						world.m_7731_(new BlockPos(x - 1, y, z + 1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					}
					if ((world.m_8055_(new BlockPos(x - 1, y, z - 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate_slab")))) {
						world.m_7731_(new BlockPos(x - 1, y, z - 1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					}
					// Every remaining criterion of worm_holes_are_not_toys is awarded, but only to
					// a server player who hasn't finished it and has finished meh_controler.
					// Anyone else skips this step.
					if (!(entity instanceof ServerPlayer _plr0 && _plr0.f_19853_ instanceof ServerLevel
							&& _plr0.m_8960_().m_135996_(_plr0.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys"))).m_8193_())) {
						if (entity instanceof ServerPlayer _plr9 && _plr9.f_19853_ instanceof ServerLevel && (_plr9.m_8960_()
								.m_135996_(_plr9.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:meh_controler"))).m_8193_())) {
							if (entity instanceof ServerPlayer _player) {
								AdvancementProgress _ap = _player.m_8960_()
										.m_135996_(_player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys")));
								if (!_ap.m_8193_()) {
									for (String criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys")), criteria);
								}
							}
						}
					}
					// The link confirmation, like the first-click message, appears only from the
					// server side.
					if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
						_player.m_5661_(Component.m_237113_("\u00A7fThe \u00A7dPortal Gate \u00A7fhas been linked!"), (true));
				}
			}
		}
	}
}
