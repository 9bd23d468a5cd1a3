// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): an item that places its block, firing Forge's place event (a cancelled placement is undone).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level world = context.getLevel();
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		BlockState replaced = world.getBlockState(pos);
		// Only air can be replaced here; the real item also places into replaceable blocks such as
		// tall grass.
		if (!replaced.isAir() || !world.setBlock(pos, block.defaultBlockState(), 11))
			return InteractionResult.FAIL;
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, pos, block.defaultBlockState(), context.getPlayer()))) {
			world.setBlock(pos, replaced, 11);
			return InteractionResult.FAIL;
		}
		context.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
