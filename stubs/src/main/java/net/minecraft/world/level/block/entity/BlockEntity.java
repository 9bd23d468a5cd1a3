// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): data and behaviour kept at a block position; Forge's persistent data is saved as ForgeData.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	@Nullable
	protected Level level;
	protected boolean remove;
	private CompoundTag persistentData = new CompoundTag();

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos;
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		this.blockState = state;
	}

	@Nullable
	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void setRemoved() {
		remove = true;
	}

	/**
	 * Does nothing in this stub, unlike Minecraft, where it marks the chunk as needing a save and
	 * updates neighbouring comparators.
	 */
	public void setChanged() {
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public void load(CompoundTag tag) {
		persistentData = tag.getCompound("ForgeData").copy();
	}

	protected void saveAdditional(CompoundTag tag) {
	}

	public final CompoundTag saveWithoutMetadata() {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag);
		tag.put("ForgeData", persistentData.copy());
		return tag;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
		// Always gives an empty result in this stub, unlike Forge, where capabilities attached to
		// the block entity are returned.
		return LazyOptional.empty();
	}
}
