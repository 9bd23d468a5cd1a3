/*
 * Handles a Rune Stone used on a block that is in neither the portal-gate nor the forge-gate tag.
 * It advances the stone's mode by one step, may grant an advancement, and reports the new mode in
 * the player's action bar. Uses on gate blocks leave the stone unchanged in this method.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class RuneStoneRightclickedOnBlockProcedure {
	public static void execute(BlockState blockstate, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!(blockstate.is(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))
				|| blockstate.is(BlockTags.create(new ResourceLocation("portal_gates:blocks/forge_gate/all"))))) {
			// Modes cycle Link, DelayUp, DelayDown, Monster, Creature and back to Link, so five
			// uses starting from Link return to Link. Each branch also sets PortalGatesHasMode, so
			// the inventory tick does not reset the name and mode.
			if (itemstack.getOrCreateTag().getString("PortalGatesMode").equals("Link")) {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "DelayUp");
			} else if (itemstack.getOrCreateTag().getString("PortalGatesMode").equals("DelayUp")) {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "DelayDown");
			} else if (itemstack.getOrCreateTag().getString("PortalGatesMode").equals("DelayDown")) {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "Monster");
			} else if (itemstack.getOrCreateTag().getString("PortalGatesMode").equals("Monster")) {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "Creature");
			} else if (itemstack.getOrCreateTag().getString("PortalGatesMode").equals("Creature")) {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "Link");
			} else {
				itemstack.getOrCreateTag().putBoolean("PortalGatesHasMode", true);
				itemstack.getOrCreateTag().putString("PortalGatesMode", "Link");
			}

			// True only for a server player who has finished portal_gates:meh_controler but not
			// portal_gates:what_channels_are_on; any other entity fails both instanceof tests and
			// skips the award.
			if (!(entity instanceof ServerPlayer _plr
					&& _plr.level instanceof ServerLevel
					&& _plr.getAdvancements()
							.getOrStartProgress(_plr.server.getAdvancements()
									.getAdvancement(new ResourceLocation("portal_gates:what_channels_are_on")))
							.isDone())
					&& (entity instanceof ServerPlayer _plr1 && _plr1.level instanceof ServerLevel
							&& _plr1.getAdvancements()
									.getOrStartProgress(_plr1.server.getAdvancements()
											.getAdvancement(new ResourceLocation("portal_gates:meh_controler")))
									.isDone())) {
				if (entity instanceof ServerPlayer _player) {
					Advancement _adv = _player.server.getAdvancements()
							.getAdvancement(new ResourceLocation("portal_gates:what_channels_are_on"));
					AdvancementProgress _ap = _player.getAdvancements().getOrStartProgress(_adv);
					if (!_ap.isDone()) {
						// Awards each remaining criterion, which completes the advancement in a
						// single use.
						for (String criteria : _ap.getRemainingCriteria())
							_player.getAdvancements().award(_adv, criteria);
					}
				}
			}
			// The true argument shows the text in the action bar instead of chat, and the
			// isClientSide check limits the message to the server side.
			if (entity instanceof Player _player && !_player.level.isClientSide())
				_player.displayClientMessage(Component
						.literal("\u00A7dRune Mode: \u00A7f" + itemstack.getOrCreateTag().getString("PortalGatesMode")),
						true);
		}
	}
}
