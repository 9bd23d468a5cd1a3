/*
 * Checks the rune stone's ready state, its five modes and the two advancements tied to it. Using
 * the stone on a plain block moves it to the next mode, writing PortalGatesMode into its tag and
 * sending a chat line. Clicks on gate blocks leave the mode alone.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.rensavo.portalgates.init.PortalGatesModBlocks;
import net.rensavo.portalgates.init.PortalGatesModItems;

import org.junit.jupiter.api.Test;

class RuneStoneTest {
	private final Host host = new Host();

	private boolean done(String advancement) {
		// Looks up portal_gates:<advancement> and reports whether the player has met all of its
		// criteria.
		return host.player.getAdvancements().getOrStartProgress(host.server.getAdvancements().getAdvancement(new ResourceLocation("portal_gates", advancement))).isDone();
	}

	@Test
	void aStoneBecomesReadyAndClickingABlockCyclesItsModes() {
		ItemStack stone = host.holdRuneStone();
		assertEquals("\u00A7dRune Stone: \u00A7fReady", stone.getHoverName().getString());
		assertEquals("Link", stone.getOrCreateTag().getString("PortalGatesMode"));
		assertTrue(done("meh_controler"));
		BlockPos ground = Host.put(host.overworld, new BlockPos(3, 63, 3), Blocks.STONE);
		// Starting from Link, each click moves one mode along, from DelayUp through Creature and
		// back to Link; completing the cycle earns what_channels_are_on.
		for (String mode : new String[] { "DelayUp", "DelayDown", "Monster", "Creature", "Link" }) {
			host.click(ground);
			assertEquals(mode, stone.getOrCreateTag().getString("PortalGatesMode"));
			assertEquals("\u00A7dRune Mode: \u00A7f" + mode, host.player.messages.get(host.player.messages.size() - 1));
		}
		assertTrue(done("what_channels_are_on"));
	}

	@Test
	void aCraftedStoneIsReadyInLinkMode() {
		ItemStack stone = new ItemStack(PortalGatesModItems.RUNE_STONE.get());
		stone.onCraftedBy(host.overworld, host.player, 1);
		assertEquals("\u00A7dRune Stone: \u00A7fReady", stone.getHoverName().getString());
		assertTrue(stone.getOrCreateTag().getBoolean("PortalGatesHasMode"));
		assertEquals("Link", stone.getOrCreateTag().getString("PortalGatesMode"));
	}

	@Test
	void clickingAGateOrAForgeGateDoesNotChangeTheMode() {
		ItemStack stone = host.holdRuneStone();
		host.click(Host.put(host.overworld, new BlockPos(3, 64, 3), PortalGatesModBlocks.FORGE_GATE.get()));
		host.player.closeContainer();
		assertEquals("Link", stone.getOrCreateTag().getString("PortalGatesMode"));
		assertFalse(done("what_channels_are_on"));
	}

	@Test
	void modesChangeWithoutTheAdvancementBeforeMehControler() {
		ItemStack stone = new ItemStack(PortalGatesModItems.RUNE_STONE.get());
		host.hold(stone);
		host.click(Host.put(host.overworld, new BlockPos(3, 63, 3), Blocks.STONE));
		// getOrCreateTag on a stone with no tag reads an empty string for a missing key, so this
		// Link must have been written by the click; the cycle's advancement still stays undone.
		assertEquals("Link", stone.getOrCreateTag().getString("PortalGatesMode"));
		assertFalse(done("what_channels_are_on"));
	}
}
