/*
 * Covers the obsidian anchor's GUI, the correction of its size game rules when a server creates
 * its levels, and the panic button recording a portal gate's place. The first and last tests use
 * the Host built for each test object. The rule test makes its own bare servers so it can set bad
 * rule values before any levels exist.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.rensavo.portalgates.client.gui.ObsidianAnchorMenuScreen;
import net.rensavo.portalgates.init.PortalGatesModBlocks;
import net.rensavo.portalgates.init.PortalGatesModGameRules;
import net.rensavo.portalgates.init.PortalGatesModItems;
import net.rensavo.portalgates.world.inventory.ObsidianAnchorMenuMenu;

import org.junit.jupiter.api.Test;

class ObsidianAnchorAndPanicButtonTest {
	private final Host host = new Host();

	@Test
	void theAnchorGuiOpensAndItsSizeBoxTakesText() {
		host.hold(ItemStack.EMPTY);
		host.click(Host.put(host.overworld, new BlockPos(2, 64, 2), PortalGatesModBlocks.OBSIDIAN_ANCHOR.get()));
		assertTrue(Minecraft.getInstance().screen instanceof ObsidianAnchorMenuScreen);
		// The screen's widgets are reached through the menu's static guistate map under the key
		// text:size, so this works only after the screen has been opened.
		EditBox size = (EditBox) ObsidianAnchorMenuMenu.guistate.get("text:size");
		Minecraft.getInstance().font.drawn.clear();
		Minecraft.getInstance().screen.m_6305_(new PoseStack(), 0, 0, 0);
		assertTrue(Minecraft.getInstance().font.drawn.containsAll(java.util.List.of("Obsidian Anchor", "Size")));
		// Minecraft's EditBox accepts typed characters only while focused, so focus is set before
		// typing 1 and 6.
		size.setFocus(true);
		size.charTyped('1', 0);
		size.charTyped('6', 0);
		assertEquals("16", size.m_94155_());
		// Key code 259 goes to the screen rather than to the box, and the box must then lose its
		// last character, turning 16 into 1.
		Minecraft.getInstance().screen.m_7933_(259, 0, 0);
		assertEquals("1", size.m_94155_());
	}

	@Test
	void badAnchorSizeRulesArePutRightWhenAWorldLoads() {
		MinecraftServer server = new MinecraftServer();
		server.getGameRules().getRule(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE).set(0, server);
		server.getGameRules().getRule(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE).set(-5, server);
		// Creating the levels corrects the rules: min 0 becomes 1 and max -5 becomes 2, and with
		// min and max both 8, max becomes 9. Both cases fit a minimum of at least 1 and a maximum
		// at least one above the minimum.
		server.createLevels();
		assertEquals(1, server.getGameRules().getInt(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE));
		assertEquals(2, server.getGameRules().getInt(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE));
		server = new MinecraftServer();
		server.getGameRules().getRule(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE).set(8, server);
		server.getGameRules().getRule(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE).set(8, server);
		server.createLevels();
		assertEquals(8, server.getGameRules().getInt(PortalGatesModGameRules.MINOBSIDIANANCHORSIZE));
		assertEquals(9, server.getGameRules().getInt(PortalGatesModGameRules.MAXOBSIDIANANCHORSIZE));
	}

	@Test
	void thePanicButtonStoresAGatesPlaceAndIgnoresOtherBlocks() {
		ItemStack button = new ItemStack(PortalGatesModItems.PANIC_BUTTON.get());
		host.hold(button);
		// A plain stone block leaves the button with no tag at all, so getTag must still be null.
		host.click(host.nether, Host.put(host.nether, new BlockPos(3, 63, 3), Blocks.STONE));
		assertNull(button.getTag());
		host.click(host.nether, Host.put(host.nether, new BlockPos(-7, 80, 12), PortalGatesModBlocks.LIME_PORTAL_GATE.get()));
		assertEquals(-7, button.getOrCreateTag().getDouble("PortalGatesPortalX"));
		assertEquals(80, button.getOrCreateTag().getDouble("PortalGatesPortalY"));
		assertEquals(12, button.getOrCreateTag().getDouble("PortalGatesPortalZ"));
		assertEquals("minecraft:the_nether", button.getOrCreateTag().getString("PortalGatesPortalWorld"));
		// The name shows the stored Y of 80 as 81, while X and Z appear as stored.
		assertEquals("\u00A7fPanic Button: \u00A7a-7\u00A7f, \u00A7981\u00A7f, \u00A7c12", button.getHoverName().getString());
	}
}
