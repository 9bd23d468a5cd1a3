package net.rensavo.portalgates;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import net.rensavo.portalgates.init.PortalGatesModItems;

/** The host's part in a test: the mod is started once as Forge starts it; each test gets a fresh server with a player, Steve. */
final class Host {
	static {
		// Runs once per test run, so every test shares the same loaded mod.
		ModLoader.loadMods();
	}

	final MinecraftServer server = new MinecraftServer();
	final ServerLevel overworld;
	final ServerLevel nether;
	final ServerPlayer player;

	Host() {
		server.createLevels();
		overworld = server.overworld();
		nether = server.getLevel(Level.NETHER);
		// The client instance is shared between tests, so the previous test's screen and player
		// are cleared.
		Minecraft.getInstance().setScreen(null);
		Minecraft.getInstance().setPlayer(null);
		player = new ServerPlayer(server, overworld, "Steve");
		player.setPos(0.5, 64, 0.5);
		server.placeNewPlayer(player);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}

	void hold(ItemStack stack) {
		// Replaces whatever is in the selected slot.
		player.getInventory().setItem(player.getInventory().selected, stack);
	}

	/** A Rune Stone in the main hand, made ready by its inventory tick. */
	ItemStack holdRuneStone() {
		hold(new ItemStack(PortalGatesModItems.RUNE_STONE.get()));
		tick(1);
		return player.getMainHandItem();
	}

	InteractionResult click(BlockPos pos) {
		// Hits the centre of the top face, so blocks are placed on top of pos.
		return player.gameMode.useItemOn(player, player.level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
	}

	/** Right-clicks a block in a level, going there first. */
	InteractionResult click(ServerLevel level, BlockPos pos) {
		// Lands at 0.5, 64, 0.5 in the target level.
		player.teleportTo(level, 0.5, 64, 0.5);
		return click(pos);
	}

	static BlockPos put(ServerLevel level, BlockPos pos, Block block) {
		level.setBlock(pos, block.defaultBlockState(), 3);
		return pos;
	}

	/** Steve places the block from his hand onto stone below the position. */
	void place(ServerLevel level, BlockPos pos, Block block) {
		// The stone gives a face to place the block on.
		put(level, pos.below(), Blocks.STONE);
		hold(new ItemStack(block.asItem()));
		click(level, pos.below());
	}

	/** Links the gate at {@code from} to lead to the gate at {@code to} with a ready Rune Stone. */
	void link(ServerLevel fromLevel, BlockPos from, ServerLevel toLevel, BlockPos to) {
		holdRuneStone();
		// The destination is clicked first, then the source; swapping them reverses the link.
		click(toLevel, to);
		click(fromLevel, from);
		// Leaves Steve back at the overworld start point.
		player.teleportTo(overworld, 0.5, 64, 0.5);
	}

	static ItemStack slot0(ServerLevel level, BlockPos pos) {
		// Throws if the position has no block entity or it offers no item handler.
		return level.getBlockEntity(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null).getStackInSlot(0);
	}

	static void standOn(Entity entity, ServerLevel level, BlockPos block) {
		// Places the entity at the centre of the block's top face.
		entity.teleportTo(level, block.getX() + 0.5, block.getY() + 1, block.getZ() + 0.5);
	}
}
