/*
 * Copies three string settings, PipeMode, LiquidMode and GateMode, from the persistent data of a
 * block entity into the entity's player-variables capability. The block position is not passed in.
 * It is read from the blockX, blockY and blockZ fields of that same capability, so those must
 * already hold the target block's coordinates. Each value is stored and synced separately, so one
 * run makes three sync calls.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.rensavo.portalgates.network.PortalGatesModVariables;

public class ForgeGateInventoryWhileThisGUIIsOpenTickProcedure {

	/**
	 * A null entity is ignored. Nothing below checks the world.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		String GateMode = "";
		String PipeMode = "";
		String LiquidMode = "";

		// The anonymous helper returns the tag's string from the block entity's persistent data,
		// or an empty string when no block entity exists at that position. A missing block
		// therefore stores an empty mode. If the capability is absent, orElse supplies a fresh
		// PlayerVariables, and the position comes from that object's default coordinates.
		PipeMode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.getBlockEntity(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().getString(tag);
				return "";
			}
		}.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "PipeMode");
		{
			// The value is copied into a local that the lambda can capture. ifPresent skips the
			// write entirely when the entity has no such capability, and syncPlayerVariables runs
			// after this single field is set.
			String _setval = PipeMode;
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PipeMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}

		// LiquidMode goes through the same read-and-store sequence, using the same stored
		// coordinates.
		LiquidMode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.getBlockEntity(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().getString(tag);
				return "";
			}
		}.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "LiquidMode");
		{
			String _setval = LiquidMode;
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.LiquidMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// GateMode is handled last. The order among the three does not matter, because no read
		// depends on another mode's result.
		GateMode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.getBlockEntity(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().getString(tag);
				return "";
			}
		}.getValue(world, new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
				(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).blockZ), "GateMode");
		{
			String _setval = GateMode;
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.GateMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
