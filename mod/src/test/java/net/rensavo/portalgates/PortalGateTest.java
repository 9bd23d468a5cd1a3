/*
 * Tests what clicking a portal gate does, depending on what the player holds: linking two gates
 * with a rune stone, changing a linked gate's delay and who may use it, and recolouring it with
 * dye. Settings live in the tag of the stone kept in slot 0 of gateA, so most tests first link
 * gateA to gateB in the nether. Each step's result is checked through the player's last chat line.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.rensavo.portalgates.block.entity.RedPortalGateBlockEntity;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

import org.junit.jupiter.api.Test;

class PortalGateTest {
	private final Host host = new Host();
	/**
	 * Not final because the linking test replaces it with a gate placed by host.place at 20 64 20.
	 */
	private BlockPos gateA = Host.put(host.overworld, new BlockPos(10, 64, 10), PortalGatesModBlocks.PORTAL_GATE.get());
	private final BlockPos gateB = Host.put(host.nether, new BlockPos(-4, 70, 2), PortalGatesModBlocks.PORTAL_GATE.get());

	private String lastMessage() {
		// Throws IndexOutOfBoundsException when no message has arrived, since the index is then
		// -1.
		return host.player.messages.get(host.player.messages.size() - 1);
	}

	@Test
	void linkingPutsAStoneWithTheFirstGatesPlaceIntoTheSecond() {
		gateA = new BlockPos(20, 64, 20);
		host.place(host.overworld, gateA, PortalGatesModBlocks.PORTAL_GATE.get());
		host.tick(2);
		host.link(host.overworld, gateA, host.nether, gateB);
		ItemStack held = Host.slot0(host.overworld, gateA);
		assertEquals(1, held.getCount());
		assertEquals(-4, held.getOrCreateTag().getDouble("PortalGatesPortalX"));
		assertEquals(70, held.getOrCreateTag().getDouble("PortalGatesPortalY"));
		assertEquals("minecraft:the_nether", held.getOrCreateTag().getString("PortalGatesPortalWorld"));
		// The stone in gateA holds gateB's place, -4 70 in the nether, and a default delay of 200.
		assertEquals(200, held.getOrCreateTag().getDouble("PortalGatesPortalDelay"));
		assertEquals("\u00A7fThe \u00A7dPortal Gate \u00A7fhas been linked!", lastMessage());
		host.tick(2);
		// Two ticks after linking, crystals stand at the gate's diagonal neighbours, here 21 64 21
		// and 19 64 19.
		assertEquals(PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get(), host.overworld.getBlockState(gateA.offset(1, 0, 1)).getBlock());
		assertEquals(PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get(), host.overworld.getBlockState(gateA.offset(-1, 0, -1)).getBlock());
		assertTrue(host.player.getAdvancements().getOrStartProgress(host.server.getAdvancements().getAdvancement(new ResourceLocation("portal_gates:worm_holes_are_not_toys"))).isDone());
	}

	@Test
	void theSameGateCannotBeLinkedToItself() {
		host.holdRuneStone();
		host.click(gateA);
		host.click(gateA);
		assertEquals("\u00A7fIt's not possible to link the same \u00A7dPortal Gate\u00A7f!", lastMessage());
		// A failed self-link leaves no stone in the gate.
		assertTrue(Host.slot0(host.overworld, gateA).isEmpty());
	}

	private void clickInMode(String mode) {
		// Whatever mode the held stone had is overwritten, so each click acts in exactly the
		// chosen mode.
		host.holdRuneStone().getOrCreateTag().putString("PortalGatesMode", mode);
		host.click(gateA);
	}

	@Test
	void delayStepsBySecondsAndNeverBelowZero() {
		host.link(host.overworld, gateA, host.nether, gateB);
		clickInMode("DelayUp");
		// Each DelayUp adds 20, and the message shows seconds: 200 + 20 = 220, shown as 11
		// seconds.
		assertEquals(220, Host.slot0(host.overworld, gateA).getOrCreateTag().getDouble("PortalGatesPortalDelay"));
		assertEquals("\u00A7fThe \u00A7dPortal Gate \u00A7fdelay is now \u00A7d11 \u00A7fseconds!", lastMessage());
		for (int i = 0; i < 12; i++)
			clickInMode("DelayDown");
		// Twelve steps of 20 down from 220 would reach -20, so the delay must stop at 0.
		assertEquals(0, Host.slot0(host.overworld, gateA).getOrCreateTag().getDouble("PortalGatesPortalDelay"));
	}

	@Test
	void monsterAndCreatureModesToggleWhoMayUseTheGate() {
		host.link(host.overworld, gateA, host.nether, gateB);
		clickInMode("Monster");
		// Monster and Creature each flip their own flag, and a second Monster click turns monster
		// use back on.
		assertFalse(Host.slot0(host.overworld, gateA).getOrCreateTag().getBoolean("PortalGatesMonsterPortalUse"));
		assertEquals("\u00A7fMonsters can no longer use this \u00A7dPortal Gate\u00A7f!", lastMessage());
		clickInMode("Creature");
		assertFalse(Host.slot0(host.overworld, gateA).getOrCreateTag().getBoolean("PortalGatesCreaturePortalUse"));
		clickInMode("Monster");
		assertTrue(Host.slot0(host.overworld, gateA).getOrCreateTag().getBoolean("PortalGatesMonsterPortalUse"));
		assertEquals("\u00A7fMonsters can use this \u00A7dPortal Gate\u00A7f!", lastMessage());
	}

	@Test
	void settingsNeedAStoneInTheGate() {
		clickInMode("DelayUp");
		assertTrue(Host.slot0(host.overworld, gateA).isEmpty());
		// Without a linked stone in the gate, the click changes nothing and sends no message.
		assertTrue(host.player.messages.isEmpty());
	}

	@Test
	void aDyeRecoloursTheGateAndKeepsItsStone() {
		host.link(host.overworld, gateA, host.nether, gateB);
		// The red dye item is looked up by its registry name, red_dye.
		host.hold(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(DyeColor.RED.getName() + "_dye"))));
		host.click(gateA);
		assertEquals(PortalGatesModBlocks.RED_PORTAL_GATE.get(), host.overworld.getBlockState(gateA).getBlock());
		BlockEntity gate = host.overworld.getBlockEntity(gateA);
		assertTrue(gate instanceof RedPortalGateBlockEntity);
		// The recoloured gate still holds the same stone, with gateB's X of -4.
		assertEquals(-4, Host.slot0(host.overworld, gateA).getOrCreateTag().getDouble("PortalGatesPortalX"));
		assertEquals("\u00A7fThe \u00A7dPortal Gate \u00A7fhas been dyed \u00A7dred\u00A7f!", lastMessage());
	}
}
