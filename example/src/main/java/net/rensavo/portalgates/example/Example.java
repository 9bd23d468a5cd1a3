/*
 * Runnable demo that loads the mod and prints how many entries it registered. It then runs a
 * server session with one player, Steve, who places a gate in the overworld and one in the nether.
 * He clicks the nether gate and then the overworld gate with a Rune Stone, the same order
 * Host.link uses. Finally he stands on the overworld gate, and the server ticks until he leaves
 * the overworld or 400 ticks pass. It prints the countdown titles, where he ended up and the
 * particles sent.
 */
package net.rensavo.portalgates.example;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.rensavo.portalgates.init.PortalGatesModItems;

/** Does Minecraft's part and no more: loads the mod as Forge would, starts the server with a player and plays one short session. */
public class Example {
	public static void main(String[] args) {
		System.out.println("Loaded mods: " + ModLoader.loadMods());
		// Only blocks and items are counted by the portal_gates namespace. The block entity, menu
		// and particle figures are whole-registry totals, so they include entries from other
		// namespaces.
		System.out.println("Registered: " + count("portal_gates", ForgeRegistries.BLOCKS.getKeys()) + " blocks, " + count("portal_gates", ForgeRegistries.ITEMS.getKeys()) + " items, "
				+ ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys().size() + " block entity types, " + ForgeRegistries.MENU_TYPES.getKeys().size() + " menus, " + ForgeRegistries.PARTICLE_TYPES.getKeys().size() + " particle types");
		System.out.println("Blocks: " + ForgeRegistries.BLOCKS.getKeys().stream().filter(k -> k.getNamespace().equals("portal_gates")).toList());

		MinecraftServer server = new MinecraftServer();
		server.createLevels();
		ServerLevel overworld = server.overworld();
		ServerLevel nether = server.getLevel(Level.NETHER);
		ServerPlayer player = new ServerPlayer(server, overworld, "Steve");
		player.setPos(0.5, 64, 0.5);
		server.placeNewPlayer(player);

		BlockPos gateA = new BlockPos(10, 64, 10);
		BlockPos gateB = new BlockPos(-4, 70, 2);
		// Each gate is placed by clicking the stone below its position, so the stone is put down
		// first in each level.
		overworld.setBlock(gateA.below(), Blocks.STONE.defaultBlockState(), 3);
		nether.setBlock(gateB.below(), Blocks.STONE.defaultBlockState(), 3);
		// The selected indices used below assume the Rune Stone lands in slot 0 and the two gates
		// in slot 1 of the empty inventory.
		player.getInventory().add(new ItemStack(PortalGatesModItems.RUNE_STONE.get()));
		player.getInventory().add(new ItemStack(PortalGatesModItems.PORTAL_GATE.get(), 2));
		// One server tick lets the held items' inventory ticks run before the Rune Stone's name is
		// read.
		server.tickServer();
		System.out.println("Rune Stone: " + player.getInventory().getItem(0).getHoverName().getString());

		player.getInventory().selected = 1;
		// Clicking the stone's top face puts the gate on top of it, at gateA.
		click(player, gateA.below());
		// click uses player.level, so Steve must be in the nether before he clicks the nether
		// gate's stone.
		player.teleportTo(nether, 0.5, 70, 0.5);
		click(player, gateB.below());
		System.out.println("Placed " + overworld.getBlockState(gateA) + " in the overworld and " + nether.getBlockState(gateB) + " in the nether");

		player.getInventory().selected = 0;
		click(player, gateB);
		player.teleportTo(overworld, 0.5, 64, 0.5);
		click(player, gateA);
		System.out.println("Messages: " + player.messages);

		player.setPos(gateA.getX() + 0.5, gateA.getY() + 1, gateA.getZ() + 0.5);
		System.out.println("Steve steps on the overworld gate");
		int ticks = 0;
		// The loop ends as soon as Steve is no longer in the overworld, or after 400 ticks.
		while (player.level == overworld && ticks < 400) {
			server.tickServer();
			ticks++;
		}
		List<String> countdown = player.titles.stream().filter(t -> t.startsWith("title")).toList();
		// At least one title starting with "title" must have been recorded; with none, get(0)
		// throws.
		System.out.println("Countdown titles shown: " + countdown.size() + ", from \"" + countdown.get(0) + "\" to \"" + countdown.get(countdown.size() - 1) + "\"");
		System.out.println("After " + ticks + " ticks Steve stands in " + player.level + " at " + player.getX() + " " + player.getY() + " " + player.getZ());
		System.out.println("Particles sent in the overworld: " + overworld.particles.size() + ", first: " + (overworld.particles.isEmpty() ? "none" : overworld.particles.get(0)));
	}

	/**
	 * Counts the keys whose namespace matches exactly; no matches gives 0.
	 */
	private static long count(String namespace, Iterable<ResourceLocation> keys) {
		long n = 0;
		for (ResourceLocation key : keys)
			if (key.getNamespace().equals(namespace))
				n++;
		return n;
	}

	private static void click(ServerPlayer player, BlockPos pos) {
		// Builds a hit on the block's top face, aimed at its centre one unit up, as if the player
		// clicked the top of the block.
		player.gameMode.useItemOn(player, player.level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
	}
}
