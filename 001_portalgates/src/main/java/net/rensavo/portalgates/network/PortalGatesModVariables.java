/*
 * Defines a per-player capability that holds a block position (blockX, blockY, blockZ) and three
 * mode strings. It attaches one to every Player entity, saves it to NBT and copies it to the
 * client with a sync message. During setup the sync message and the capability class are
 * registered, and AttachCapabilitiesEvent then gives each player its own provider. Server code
 * changes the fields and calls syncPlayerVariables; the message is decoded on the client and
 * copied field by field into the local player's capability.
 */
package net.rensavo.portalgates.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.rensavo.portalgates.PortalGatesMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PortalGatesModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the sync message with its encoder, decoder and handler during common setup.
		PortalGatesMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	/**
	 * Filled in by Forge once PlayerVariables is registered, and compared by identity in
	 * getCapability.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only players get the capability. For any other entity, getCapability returns empty,
			// and callers fall back to a new default PlayerVariables.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("portal_gates", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * Each provider owns one PlayerVariables instance. It is exposed only for
		 * PLAYER_VARIABLES_CAPABILITY and is saved and loaded with the entity through serializeNBT
		 * and deserializeNBT.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	public static class PlayerVariables {
		/**
		 * Defaults are 0 and empty strings. An empty mode is in no mode list, so the button
		 * handler's nextMode moves it to the first entry.
		 */
		public double blockX = 0;
		public double blockY = 0;
		public double blockZ = 0;
		public String GateMode = "";
		public String PipeMode = "";
		public String LiquidMode = "";

		public void syncPlayerVariables(Entity entity) {
			// Sends the data only to this player, and only when it is a server-side player; on the
			// client the call does nothing.
			if (entity instanceof ServerPlayer serverPlayer)
				PortalGatesMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("blockX", blockX);
			nbt.putDouble("blockY", blockY);
			nbt.putDouble("blockZ", blockZ);
			nbt.putString("GateMode", GateMode);
			nbt.putString("PipeMode", PipeMode);
			nbt.putString("LiquidMode", LiquidMode);
			return nbt;
		}

		/**
		 * Expects the CompoundTag that writeNBT produces; any missing key reads back as 0 or an
		 * empty string.
		 */
		public void readNBT(Tag Tag) {
			CompoundTag nbt = (CompoundTag) Tag;
			blockX = nbt.getDouble("blockX");
			blockY = nbt.getDouble("blockY");
			blockZ = nbt.getDouble("blockZ");
			GateMode = nbt.getString("GateMode");
			PipeMode = nbt.getString("PipeMode");
			LiquidMode = nbt.getString("LiquidMode");
		}
	}

	public static class PlayerVariablesSyncMessage {
		public PlayerVariables data;

		/**
		 * Decodes the NBT written by buffer into a fresh PlayerVariables.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.readNbt());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeNbt((CompoundTag) message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Copies each field into the local player's capability; if the capability is
				// absent, the copy lands in a throwaway object. A new field must be added here as
				// well as to writeNBT and readNBT.
				PlayerVariables variables = Minecraft.getInstance().player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.blockX = message.data.blockX;
				variables.blockY = message.data.blockY;
				variables.blockZ = message.data.blockZ;
				variables.GateMode = message.data.GateMode;
				variables.PipeMode = message.data.PipeMode;
				variables.LiquidMode = message.data.LiquidMode;
			});
			context.setPacketHandled(true);
		}
	}
}
