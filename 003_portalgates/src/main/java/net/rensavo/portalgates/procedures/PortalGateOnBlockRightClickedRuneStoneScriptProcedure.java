/*
 * Handles a right-click on a Portal Gate block with a Rune Stone in "Link" mode, in two steps
 * tracked by the stone's HasPortal tag. The first click records the gate's block coordinates,
 * dimension and default settings in the stone's tag and renames the stone. A later click on a
 * different gate reads settings from the item in slot 0 of that gate's inventory if its count is
 * exactly 1, or uses defaults otherwise. It then removes one item from that slot, puts a one-count
 * copy of the stone there and resets the stone for a new link. It also turns matching diagonal
 * slabs into crystals and may award an advancement. All state lives in the stone's tag and the
 * gate's block-entity inventory; the class keeps no fields.
 */
package net.rensavo.portalgates.procedures;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.rensavo.portalgates.init.PortalGatesModBlocks;
import net.rensavo.portalgates.init.PortalGatesModItems;

/*******************************************************************************************
 * Saves the location and dimension of the Portal Gate.
 * This procedure works with the Rune Stone item and the Portal Gate Block.
 *******************************************************************************************/
public class PortalGateOnBlockRightClickedRuneStoneScriptProcedure {
	/**
	 * x, y and z are the clicked gate's block position; they are compared with saved values and
	 * used to build every BlockPos below.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		String pWorld = "";
		String pWorld2 = "";
		// pX, pY and pZ only hold copies of x, y and z for the first-click branch.
		double pX = 0;
		double pY = 0;
		double pZ = 0;
		// pDelay, pMonster and pAnimal receive settings read from a time item in the gate;
		// pTimeItem records whether that read happened, and pPass whether the second click was
		// accepted.
		double pDelay = 0;
		boolean pPass = false;
		boolean pMonster = false;
		boolean pAnimal = false;
		boolean pTimeItem = false;
		
		// All three tests read the same stack: it must be a Rune Stone, its HasMode flag must be
		// true, and Mode must equal "Link". For a non-living entity the fallback stack is tested
		// instead.
		if ((((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_21205_() : ItemStack.f_41583_).m_41720_()) == PortalGatesModItems.RUNE_STONE.get()) 
		&& ((((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128471_("HasMode")) 
		&& ((((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128461_("Mode")).equals("Link")))) {
		
			// A stone without HasPortal has no saved gate yet, so this click stores the first end
			// of the link.
			if (!(((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128471_("HasPortal"))) {
			/********************************************************
			 * Rune Stone doesn't have a link to a Portal Gate.
			 ********************************************************/
				pWorld = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_)).replace("ResourceKey[minecraft:dimension / ", "");
				// For example, "ResourceKey[minecraft:dimension / minecraft:overworld]" loses its
				// prefix above and its closing bracket here, leaving "minecraft:overworld", the
				// form stored as PortalWorld and compared later.
				pWorld = pWorld.replace("]", "");
				pX=x;
				pY=y;
				pZ=z;
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalX", pX);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalY", pY);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalZ", pZ);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalDelay", 200.0);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("CreaturePortalUse", false);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("MonsterPortalUse", false);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("HasPortal", true);
				((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128359_("PortalWorld", pWorld);
				((entity instanceof LivingEntity _entSetItem ? _entSetItem.m_21205_() : ItemStack.f_41583_)).m_41714_(new TextComponent("\u00A75Rune Stone: \u00A7f"+pX+" "+pY+" "+pZ+" "+pWorld));

				if ((entity) instanceof Player _player && !_player.f_19853_.m_5776_())
					_player.m_5661_(new TextComponent("\u00A7fSaved the \u00A7dPortal Gate \u00A7flocation to the \u00A7dRune Stone\u00A7f!"), (true));
			}
			else {
			/************************************************************
			 * Rune Stone does have a link to a Portal Gate
			 ************************************************************/	
				pWorld2 = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_)).replace("ResourceKey[minecraft:dimension / ", "");
				pWorld2 = pWorld2.replace("]", "");
				// A saved gate in another dimension is always accepted; only a gate in the same
				// dimension has its coordinates checked.
				if (pWorld2.equals((((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128461_("PortalWorld")))) {
					// The coordinates are compared as exact doubles. Equal values mean the player
					// clicked the gate already stored on the stone, so the link is refused and
					// nothing is changed.
					if ((x == (((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128459_("PortalX"))) 
					&& (y == (((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128459_("PortalY"))) 
					&& (z == (((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128459_("PortalZ")))) {
					/******************************************************************************
					 * Can't link the Rune Stone to the same Portal Gate
					 ******************************************************************************/	
						if ((entity) instanceof Player _player && !_player.f_19853_.m_5776_())
							_player.m_5661_(new TextComponent("\u00A7fIt's not possible to link the same \u00A7dPortal Gate\u00A7f!"), (true));
					}
					else
						pPass = true;
				}
				else 
					pPass = true;
					
				// Every step from here runs only for a new, accepted second gate.
				if (pPass) {
				/********************************************************************
				 * The link is new and has been accepted. Let's set the Rune Stone
				 ********************************************************************/
				 	if ((new Object(){
						// Returns the count of the stack in the given slot, or 0 when there is no
						// block entity or no item-handler capability. The AtomicInteger lets the
						// lambda write the result.
						public int getAmount(LevelAccessor world, BlockPos pos, int slotid) {
							AtomicInteger _retval = new AtomicInteger(0);
							BlockEntity _ent = world.m_7702_(pos);
							if(_ent != null)
								_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41613_()));
							return _retval.get();
						}
					}.getAmount(world,new BlockPos(x, y, z),(int)(0)))==1) {
					/**************************************************************************************************************
					 * The Portal Gate Block holds a single Time Item, so save the Time Item Data.
					 **************************************************************************************************************/
						pTimeItem = true;
						// Each of these helpers reads a copy of the slot-0 stack, so reading its
						// tag does not touch the gate's inventory. The helper is built again for
						// each of the three values.
						pMonster=new Object(){
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if(_ent != null)
									_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world,new BlockPos(x, y, z),(int)(0)).m_41784_().m_128471_("MonsterPortalUse");
						pAnimal=new Object(){
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if(_ent != null)
									_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world,new BlockPos(x, y, z),(int)(0)).m_41784_().m_128471_("CreaturePortalUse");
						pDelay=new Object(){
							public ItemStack getItemStack(LevelAccessor world, BlockPos pos, int slotid) {
								AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
								BlockEntity _ent = world.m_7702_(pos);
								if(_ent != null)
									_ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid).m_41777_()));
								return _retval.get();
							}
						}.getItemStack(world,new BlockPos(x, y, z),(int)(0)).m_41784_().m_128459_("PortalDelay");
					}
					{
				//	Delete the 1 Time Item from the Portal Gate Block so that we can put the new Rune Stone in.
						BlockEntity _ents = world.m_7702_(new BlockPos(x, y, z));
						if (_ents != null) {
							int _sltid = (int) (0);
							int _amount = (int) 1;
							_ents.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								if (capability instanceof IItemHandlerModifiable _modHandlerEnt) {
									ItemStack _setstack = capability.getStackInSlot((int) 0).m_41777_();
									_setstack.m_41774_((int) 1);
									_modHandlerEnt.setStackInSlot((int) 0, _setstack);
								}
							});
						}
					}
					// These tags are written before the stone is copied into the gate below, so
					// the gate's copy carries the same settings.
					if (pTimeItem) {
					//	Copy the Time Item data onto the Rune Stone.
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("CreaturePortalUse", pAnimal);
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("MonsterPortalUse", pMonster);
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalDelay", pDelay);
					}
					else {
					//	No single Time Item was found, so use the default values.
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("CreaturePortalUse", true);
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128379_("MonsterPortalUse", true);
						((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_().m_128347_("PortalDelay", 200.0);
					}
					{
					//	Put a copy of the Rune Stone into the Portal Gate Block.
						BlockEntity _ents = world.m_7702_(new BlockPos(x, y, z));
						if (_ents != null) {
							int _sltid = (int) (0);
							// The copy is made while the stone still has HasPortal true, the first
							// gate's coordinates and its coordinate name, because the rename and
							// the HasPortal reset come after this block.
							ItemStack _setstack = (entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_).m_41777_();
							// The count is forced to 1, so one stone goes into the gate whatever
							// the stack size. The held stack itself is not reduced here.
							_setstack.m_41764_((int) 1);
							_ents.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).ifPresent(capability -> {
								if (capability instanceof IItemHandlerModifiable _modHandlerEnt)
									_modHandlerEnt.setStackInSlot((int) 0, _setstack);
							});
						}
					}
					((entity instanceof LivingEntity _entSetItem ? _entSetItem.m_21205_() : ItemStack.f_41583_)).m_41714_(new TextComponent("\u00A7dRune Stone: \u00A7fReady"));
					(((entity instanceof LivingEntity _entArmor ? _entArmor.m_21205_() : ItemStack.f_41583_)).m_41784_()).m_128379_("HasPortal", false);
					// Checks the four diagonal neighbours at the gate's height. For a gate at (10,
					// 64, 10) they are (11, 64, 11), (11, 64, 9), (9, 64, 11) and (9, 64, 9). Each
					// slab found there becomes a crystal, with flag 3 sending the change to
					// clients and neighbours.
					if ((world.m_8055_(new BlockPos(x+1, y, z+1))).m_60734_() == (PortalGatesModBlocks.PORTAL_GATE_SLAB.get()))
						world.m_7731_(new BlockPos(x+1, y, z+1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					if ((world.m_8055_(new BlockPos(x+1, y, z-1))).m_60734_() == (PortalGatesModBlocks.PORTAL_GATE_SLAB.get()))
						world.m_7731_(new BlockPos(x+1, y, z-1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					if ((world.m_8055_(new BlockPos(x-1, y, z+1))).m_60734_() == (PortalGatesModBlocks.PORTAL_GATE_SLAB.get()))
						world.m_7731_(new BlockPos(x-1, y, z+1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					if ((world.m_8055_(new BlockPos(x-1, y, z-1))).m_60734_() == (PortalGatesModBlocks.PORTAL_GATE_SLAB.get()))
						world.m_7731_(new BlockPos(x-1, y, z-1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get().m_49966_(), 3);
					// The award is tried only on a server-side player who has not yet finished
					// worm_holes_are_not_toys.
					if (entity instanceof ServerPlayer _serverPlayer && _serverPlayer.f_19853_ instanceof ServerLevel
						&& !(_serverPlayer.m_8960_().m_135996_(
								_serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys"))).m_8193_())) {
						AdvancementProgress _ap = _serverPlayer.m_8960_().m_135996_(
								_serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:meh_controler")));
						// The meh_controler advancement must already be complete. All remaining
						// criteria of worm_holes_are_not_toys are then awarded one by one.
						if (_ap.m_8193_()) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("portal_gates:worm_holes_are_not_toys"));
								AdvancementProgress _ap2 = ((ServerPlayer) _player).m_8960_().m_135996_(_adv);
								if (!_ap2.m_8193_()) {
									for (String criteria : _ap2.m_8219_())
										_player.m_8960_().m_135988_(_adv, criteria);
								}
							}
						}
					}
					// As with the other messages, this is sent only when the player's level is not
					// the client side.
					if ((entity) instanceof Player _player && !_player.f_19853_.m_5776_())
						_player.m_5661_(new TextComponent("\u00A7fThe \u00A7dPortal Gate \u00A7fhas been linked!"), (true));
				}						
			}
		}
	}
}
