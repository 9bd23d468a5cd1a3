/*
 * Network message that carries a forge gate screen button press, a button id plus block
 * coordinates, to the server. There it cycles one of three mode strings and stores the result as a
 * string tag in the target block entity's persistent data. Encoding writes four ints, and decoding
 * reads them back in the same order. The handler defers the work to the main thread, checks that
 * the chunk is loaded, and then picks the next mode from the player's capability variables.
 */
package net.rensavo.portalgates.network;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.rensavo.portalgates.PortalGatesMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ForgeGateInventoryButtonMessage {
	private final int buttonID, x, y, z;

	/**
	 * Decoder. The read order must match buffer: button id first, then x, y and z.
	 */
	public ForgeGateInventoryButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public ForgeGateInventoryButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(ForgeGateInventoryButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(ForgeGateInventoryButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// enqueueWork runs the action on the server's main thread, where world access is allowed.
		// The packet itself is marked handled right away.
		context.enqueueWork(() -> {
			Player entity = context.getSender();
			handleButtonAction(entity, message.buttonID, message.x, message.y, message.z);
		});
		context.setPacketHandled(true);
	}

	// Each button steps its mode on from the one the GUI shows (the player's variable), so the screen's own call and the server's set the same value.
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.level;
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		PortalGatesModVariables.PlayerVariables variables = entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables());
		// Ids 0, 1 and 2 select pipe, liquid and gate mode; any other id changes nothing.
		if (buttonID == 0) {
			setMode(world, x, y, z, "PipeMode", nextMode(List.of("Items", "Liquids"), variables.PipeMode));
		}
		if (buttonID == 1) {
			setMode(world, x, y, z, "LiquidMode", nextMode(List.of("Water", "Lava"), variables.LiquidMode));
		}
		if (buttonID == 2) {
			setMode(world, x, y, z, "GateMode", nextMode(List.of("Receiver", "Sender"), variables.GateMode));
		}
	}

	/**
	 * Returns the entry after current, wrapping around. In a two-entry cycle, "Items" (index 0)
	 * gives "Liquids", and "Liquids" (index 1) gives (1+1)%2 = 0, which is "Items". A value not in
	 * the list, such as the empty default, has index -1 and so yields the first entry.
	 */
	private static String nextMode(List<String> cycle, String current) {
		return cycle.get((cycle.indexOf(current) + 1) % cycle.size());
	}

	private static void setMode(Level world, int x, int y, int z, String tag, String mode) {
		// Only the server writes. If there is no block entity the tag is skipped, but the block
		// update is still sent with flags 3.
		if (!world.isClientSide()) {
			BlockPos _bp = new BlockPos(x, y, z);
			BlockEntity _blockEntity = world.getBlockEntity(_bp);
			BlockState _bs = world.getBlockState(_bp);
			if (_blockEntity != null)
				_blockEntity.getPersistentData().putString(tag, mode);
			world.sendBlockUpdated(_bp, _bs, _bs, 3);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		PortalGatesMod.addNetworkMessage(ForgeGateInventoryButtonMessage.class, ForgeGateInventoryButtonMessage::buffer, ForgeGateInventoryButtonMessage::new, ForgeGateInventoryButtonMessage::handler);
	}
}
