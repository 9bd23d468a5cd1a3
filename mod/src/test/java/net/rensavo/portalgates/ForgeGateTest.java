/*
 * Tests the Forge Gate, each on a fresh Host with a gate at 4,64,4. The first test opens the gate
 * with an empty hand and checks that the menu and screen open and that the expected labels and
 * texture are drawn. It then steps the Gate, Pipe and Liquid modes with the buttons; the Liquid
 * Mode row appears only once Pipe Mode is "Liquids". It also checks that the liquid mode survives
 * a save and load of the player. The second test checks Rune Stone linking, including refusing to
 * link a gate to itself.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.rensavo.portalgates.client.gui.ForgeGateInventoryScreen;
import net.rensavo.portalgates.init.PortalGatesModBlocks;
import net.rensavo.portalgates.network.PortalGatesModVariables;
import net.rensavo.portalgates.world.inventory.ForgeGateInventoryMenu;

import org.junit.jupiter.api.Test;

class ForgeGateTest {
	private final Host host = new Host();
	/**
	 * This field is initialised after host, so the overworld already exists when the gate is put
	 * down.
	 */
	private final BlockPos forgeGate = Host.put(host.overworld, new BlockPos(4, 64, 4), PortalGatesModBlocks.FORGE_GATE.get());

	/**
	 * Clears the font's record before drawing, so the returned copy holds only the strings from
	 * this one draw of the open screen.
	 */
	private List<String> render() {
		Minecraft.getInstance().font.drawn.clear();
		Minecraft.getInstance().screen.m_6305_(new PoseStack(), 0, 0, 0);
		return List.copyOf(Minecraft.getInstance().font.drawn);
	}

	/**
	 * Presses every button whose label matches exactly, then runs one server tick before the
	 * caller checks the results.
	 */
	private void press(String label) {
		for (var widget : Minecraft.getInstance().screen.children)
			if (widget instanceof Button button && button.getMessage().getString().equals(label))
				button.onPress();
		host.tick(1);
	}

	@Test
	void rightClickOpensTheGuiAndItsButtonsStepTheModes() {
		BlockEntity gate = host.overworld.getBlockEntity(forgeGate);
		// Sets a known starting mode, so one press of Gate Mode is expected to give "Sender".
		gate.getPersistentData().putString("GateMode", "Receiver");
		// An empty hand makes the click open the GUI.
		host.hold(ItemStack.EMPTY);
		host.click(forgeGate);
		assertTrue(host.player.containerMenu instanceof ForgeGateInventoryMenu);
		assertTrue(Minecraft.getInstance().screen instanceof ForgeGateInventoryScreen);
		List<String> drawn = render();
		assertTrue(drawn.containsAll(List.of("Forge Gate", "Gate Mode:", "Receiver", "Pipe Mode:", "Gate Mode", "Pipe Mode")), drawn.toString());
		assertFalse(drawn.contains("Liquid Mode:"));
		assertTrue(RenderSystem.boundTextures.contains(new ResourceLocation("portal_gates:textures/screens/old_book.png")));
		assertTrue(RenderSystem.missingTextures.isEmpty());

		press("Gate Mode");
		assertEquals("Sender", gate.getPersistentData().getString("GateMode"));
		press("Pipe Mode");
		assertEquals("Items", gate.getPersistentData().getString("PipeMode"));
		assertTrue(render().containsAll(List.of("Sender", "Items")));
		// While Pipe Mode is "Items", pressing Liquid Mode leaves LiquidMode unset, which reads as
		// "".
		press("Liquid Mode");
		assertEquals("", gate.getPersistentData().getString("LiquidMode"));

		// A second press moves Pipe Mode from "Items" to "Liquids", which adds the Liquid Mode
		// row.
		press("Pipe Mode");
		drawn = render();
		assertTrue(drawn.containsAll(List.of("Liquids", "Liquid Mode:", "Liquid Mode")), drawn.toString());
		press("Liquid Mode");
		press("Liquid Mode");
		assertEquals("Lava", gate.getPersistentData().getString("LiquidMode"));
		assertTrue(render().contains("Lava"));

		// Saving Steve and loading the data into a new player must keep LiquidMode "Lava" in the
		// player variables capability.
		ServerPlayer loaded = new ServerPlayer(host.server, host.overworld, "Steve");
		loaded.load(host.player.saveWithoutId(new CompoundTag()));
		assertEquals("Lava", loaded.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).LiquidMode);
	}

	@Test
	void aRuneStoneLinksTwoForgeGatesButNotOneToItself() {
		BlockPos other = Host.put(host.overworld, new BlockPos(-6, 70, 9), PortalGatesModBlocks.FORGE_GATE.get());
		host.holdRuneStone();
		// The first click records this gate. The second click on the same gate is refused, and
		// that refusal is the second message.
		host.click(forgeGate);
		host.click(forgeGate);
		assertEquals("\u00A7fIt's not possible to link the same \u00A7dForge Gate\u00A7f!", host.player.messages.get(1));
		host.click(other);
		BlockEntity linked = host.overworld.getBlockEntity(other);
		// The other gate stores the first gate's coordinates, 4, 64 and 4, as its connection.
		assertEquals(4, linked.getPersistentData().getDouble("ConnectionX"));
		assertEquals(64, linked.getPersistentData().getDouble("ConnectionY"));
		assertEquals(4, linked.getPersistentData().getDouble("ConnectionZ"));
		assertEquals("\u00A7fThe \u00A7dForge Gate \u00A7fhas been linked!", host.player.messages.get(2));
		// Linking with a Rune Stone opens no screen.
		assertEquals(null, Minecraft.getInstance().screen);
	}
}
