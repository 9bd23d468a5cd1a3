/*
 * Unstackable item in the mod's tab that forwards three events to procedures: using it on a block,
 * each inventory tick, and being crafted. Every override calls super first and passes the
 * procedure only a few values rather than the whole context.
 */
package net.rensavo.portalgates.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.rensavo.portalgates.init.PortalGatesModTabs;
import net.rensavo.portalgates.procedures.RuneStoneItemInInventoryTickProcedure;
import net.rensavo.portalgates.procedures.RuneStoneItemIsCraftedsmeltedProcedure;
import net.rensavo.portalgates.procedures.RuneStoneRightclickedOnBlockProcedure;

public class RuneStoneItem extends Item {
	public RuneStoneItem() {
		super(new Item.Properties().tab(PortalGatesModTabs.TAB_PORTAL_GATES_TAB).stacksTo(1));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		super.useOn(context);
		// The procedure gets the clicked block's state, the player and the held stack, but not the
		// position. UseOnContext may give the player as null. The method returns SUCCESS whatever
		// the procedure does.
		RuneStoneRightclickedOnBlockProcedure.execute(context.getLevel().getBlockState(context.getClickedPos()), context.getPlayer(), context.getItemInHand());
		return InteractionResult.SUCCESS;
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs on each side every tick for the stack while it sits in an inventory. Only the world
		// and the stack are passed on, not the holder or the slot.
		RuneStoneItemInInventoryTickProcedure.execute(world, itemstack);
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		// Only the stack is passed on, so the procedure cannot see who crafted it.
		RuneStoneItemIsCraftedsmeltedProcedure.execute(itemstack);
	}
}
