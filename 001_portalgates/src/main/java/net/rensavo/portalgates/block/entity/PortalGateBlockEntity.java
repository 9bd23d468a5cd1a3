/*
 * Block entity with a single item slot. The slot is written to and read from NBT, and other code
 * reaches it through Forge's item handler capability. Any change made through the handler marks
 * the block entity changed so the slot gets saved. Subclasses pass their own block entity type
 * through the protected constructor.
 */
package net.rensavo.portalgates.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.rensavo.portalgates.init.PortalGatesModBlockEntities;

// The gate's one slot holds the linked Rune Stone; the Forge Gate, Item Teleporter and Obsidian Anchor keep the same one-slot inventory.
public class PortalGateBlockEntity extends BlockEntity {
	/**
	 * Fixed at one slot. The handler below wraps this same list, so capability writes and the NBT
	 * save always see the same stack.
	 */
	private final NonNullList<ItemStack> stacks = NonNullList.withSize(1, ItemStack.EMPTY);
	/**
	 * The handler is created only when it is first requested.
	 */
	private final LazyOptional<IItemHandlerModifiable> handler = LazyOptional.of(() -> new ItemStackHandler(stacks) {
		@Override
		protected void onContentsChanged(int slot) {
			PortalGateBlockEntity.this.setChanged();
		}
	});

	public PortalGateBlockEntity(BlockPos position, BlockState state) {
		this(PortalGatesModBlockEntities.PORTAL_GATE.get(), position, state);
	}

	protected PortalGateBlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state) {
		super(type, position, state);
	}

	@Override
	public void load(CompoundTag compound) {
		super.load(compound);
		// Clearing resets the slot to empty first, because loadAllItems fills only the slots
		// listed in the tag. Without it, an empty saved inventory would leave the previous stack
		// in place.
		this.stacks.clear();
		ContainerHelper.loadAllItems(compound, this.stacks);
	}

	@Override
	protected void saveAdditional(CompoundTag compound) {
		super.saveAdditional(compound);
		ContainerHelper.saveAllItems(compound, this.stacks);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// The facing is ignored, so every side sees the same slot. Once the block entity is
		// removed, and for any other capability, the request falls through to the base class.
		if (!this.remove && capability == ForgeCapabilities.ITEM_HANDLER)
			return handler.cast();
		return super.getCapability(capability, facing);
	}
}
