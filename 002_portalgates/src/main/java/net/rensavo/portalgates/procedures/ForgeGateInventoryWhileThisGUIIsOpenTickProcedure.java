/*
 * Mirrors three string tags (PipeMode, LiquidMode, GateMode) from a block entity's persistent data
 * into the player's capability fields of the same names. The block is found through the
 * capability's blockX, blockY and blockZ. ForgeGateOnBlockRightClickedProcedure sets those fields
 * before it opens the ForgeGateInventory screen, so this reads from the block last clicked outside
 * Link mode. Each field is written and synced on its own, so one run makes three
 * syncPlayerVariables calls.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.rensavo.portalgates.network.PortalGatesModVariables;

public class ForgeGateInventoryWhileThisGUIIsOpenTickProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// Without an entity there is no capability to read the position from or to write into.
		if (entity == null)
			return;
		String pipemode = "";
		String liquidmode = "";
		String gatemode = "";
		// The anonymous helper returns an empty string when no block entity sits at the position,
		// so a removed block clears the mode instead of keeping its old value. When the capability
		// is absent, orElse supplies a fresh PlayerVariables, and the lookup uses that instance's
		// coordinates.
		pipemode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.m_7702_(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().m_128461_(tag);
				return "";
			}
		}.getValue(world,
				new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
				"PipeMode");
		{
			String _setval = pipemode;
			// The value is copied into _setval because a lambda may only capture effectively final
			// locals, and pipemode is assigned twice.
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PipeMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		liquidmode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.m_7702_(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().m_128461_(tag);
				return "";
			}
		}.getValue(world,
				new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
				"LiquidMode");
		{
			String _setval = liquidmode;
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.LiquidMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// Nothing here changes blockX/Y/Z between the three reads, so all three tags come from the
		// same block.
		gatemode = new Object() {
			public String getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.m_7702_(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().m_128461_(tag);
				return "";
			}
		}.getValue(world,
				new BlockPos((entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new PortalGatesModVariables.PlayerVariables())).blockX,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockY,
						(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new PortalGatesModVariables.PlayerVariables())).blockZ),
				"GateMode");
		{
			String _setval = gatemode;
			entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.GateMode = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
