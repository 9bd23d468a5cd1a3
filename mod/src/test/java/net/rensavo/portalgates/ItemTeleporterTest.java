/*
 * Checks the item teleporter between a sender at 0 64 0 in the overworld and a receiver at 40 64
 * -40 in the nether. Each test object builds its own Host and places both blocks in field
 * initializers, and the constructor then writes the link into the sender with a data merge
 * command. Tests put a stack into the sender through its GUI and advance the server some ticks.
 * They then read slot 0 of both blocks to see whether the stack moved, stayed or kept its name,
 * and whether the receiver's chunk is forced.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.rensavo.portalgates.client.gui.ItemTeleporterInventoryScreen;
import net.rensavo.portalgates.init.PortalGatesModBlocks;
import net.rensavo.portalgates.world.inventory.ItemTeleporterInventoryMenu;

import org.junit.jupiter.api.Test;

class ItemTeleporterTest {
	private final Host host = new Host();
	private final BlockPos sender = Host.put(host.overworld, new BlockPos(0, 64, 0), PortalGatesModBlocks.ITEM_TELEPORTER.get());
	private final BlockPos receiver = Host.put(host.nether, new BlockPos(40, 64, -40), PortalGatesModBlocks.ITEM_TELEPORTER.get());

	/**
	 * Field initializers run before this body, so both blocks exist when the command runs. The
	 * command's block coordinates must match sender and its Send values must match receiver, and a
	 * result other than 1 fails the test while it is being constructed.
	 */
	ItemTeleporterTest() {
		CommandSourceStack op = new CommandSourceStack(CommandSource.NULL, new Vec3(0, 64, 0), Vec2.ZERO, host.overworld, 4, "Steve", Component.literal("Steve"), host.server, host.player);
		assertEquals(1, host.server.getCommands().performPrefixedCommand(op,
				"/data merge block 0 64 0 {ForgeData:{Sender:1b,SendPosX:40d,SendPosY:64d,SendPosZ:-40d,SendWorld:\"minecraft:the_nether\"}}"));
	}

	/** Steve opens the sender's GUI and puts the stack into its slot. */
	private void send(ItemStack stack) {
		// The hand is emptied before the click, and the first test checks that the click leaves
		// the teleporter menu open; slot 0 of that menu is where the stack goes.
		host.hold(ItemStack.EMPTY);
		host.click(sender);
		host.player.containerMenu.slots.get(0).set(stack);
	}

	@Test
	void aSendersStackArrivesInTheReceiverAndTheSenderIsEmptied() {
		send(new ItemStack(Items.DIAMOND, 5));
		assertTrue(host.player.containerMenu instanceof ItemTeleporterInventoryMenu);
		assertTrue(Minecraft.getInstance().screen instanceof ItemTeleporterInventoryScreen);
		// The font keeps every string drawn, so clearing it first leaves only this render's text
		// for the title check.
		Minecraft.getInstance().font.drawn.clear();
		Minecraft.getInstance().screen.m_6305_(new PoseStack(), 0, 0, 0);
		assertTrue(Minecraft.getInstance().font.drawn.contains("Item Teleporter"));
		assertTrue(RenderSystem.boundTextures.contains(new ResourceLocation("portal_gates:textures/screens/item_teleporter_screen.png")));
		// One tick is enough for the 5 diamonds to reach the receiver; with no anchor present, the
		// receiver's chunk is expected not to be forced.
		host.tick(1);
		assertEquals("5 minecraft:diamond", Host.slot0(host.nether, receiver).toString());
		assertTrue(Host.slot0(host.overworld, sender).isEmpty());
		assertFalse(host.nether.isChunkForced(receiver));
	}

	@Test
	void aReceiverThatHoldsItemsIsNotOverwritten() {
		// Loading this tag gives the receiver 3 dirt in slot 0 before anything is sent, and even
		// after three ticks both stacks stay where they are.
		host.nether.getBlockEntity(receiver).load(TagParser.parseTag("{Items:[{Slot:0b,id:\"minecraft:dirt\",Count:3b}]}"));
		send(new ItemStack(Items.DIAMOND, 5));
		host.tick(3);
		assertEquals("3 minecraft:dirt", Host.slot0(host.nether, receiver).toString());
		assertEquals("5 minecraft:diamond", Host.slot0(host.overworld, sender).toString());
	}

	@Test
	void aStacksNameArrivesWithIt() {
		send(new ItemStack(Items.DIAMOND, 5).setHoverName(Component.literal("Gift")));
		host.tick(1);
		assertEquals("Gift", Host.slot0(host.nether, receiver).getHoverName().getString());
		assertTrue(Host.slot0(host.overworld, sender).isEmpty());
	}

	@Test
	void aReceiverThatHoldsTheSameStackLeavesTheSendersStack() {
		// Here the receiver already holds an equal stack of 5 diamonds; the test checks only that
		// the sender keeps its own 5.
		host.nether.getBlockEntity(receiver).load(TagParser.parseTag("{Items:[{Slot:0b,id:\"minecraft:diamond\",Count:5b}]}"));
		send(new ItemStack(Items.DIAMOND, 5));
		host.tick(1);
		assertEquals("5 minecraft:diamond", Host.slot0(host.overworld, sender).toString());
	}

	@Test
	void theReceiversChunkStaysLoadedUnderAnObsidianAnchor() {
		// The test expects an obsidian anchor directly above the receiver to keep the receiver's
		// chunk forced, while the sender's chunk stays unforced.
		Host.put(host.nether, receiver.above(), PortalGatesModBlocks.OBSIDIAN_ANCHOR.get());
		send(new ItemStack(Items.DIAMOND, 5));
		host.tick(1);
		assertTrue(host.nether.isChunkForced(receiver));
		assertFalse(host.overworld.isChunkForced(sender));
	}
}
