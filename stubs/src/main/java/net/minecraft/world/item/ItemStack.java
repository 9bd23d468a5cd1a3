// Stand-in for Minecraft 1.19.2 (not the real game): a count of an item with its NBT tag (the hover name under display.Name).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null);
	public static final ItemStack f_41583_ = EMPTY;
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public static ItemStack of(CompoundTag saved) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.getString("id")));
		ItemStack stack = new ItemStack(item == null ? Items.AIR : item, saved.getByte("Count"));
		if (saved.contains("tag"))
			stack.tag = saved.getCompound("tag").copy();
		return stack.isEmpty() ? EMPTY : stack;
	}

	public CompoundTag save(CompoundTag saved) {
		saved.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(getItem())));
		saved.putByte("Count", (byte) count);
		if (tag != null)
			saved.put("tag", tag.copy());
		return saved;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public Item m_41720_() {
		return getItem();
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(TagKey<Item> tagKey) {
		return tagKey.contains(ForgeRegistries.ITEMS.getKey(getItem()));
	}

	public boolean m_204117_(TagKey<Item> tagKey) {
		return is(tagKey);
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public int m_41613_() {
		return getCount();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void m_41764_(int count) {
		setCount(count);
	}

	public void shrink(int amount) {
		setCount(count - amount);
	}

	public void m_41774_(int amount) {
		shrink(amount);
	}

	public ItemStack copy() {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.copy();
		return copy;
	}

	public ItemStack m_41777_() {
		return copy();
	}

	public boolean hasTag() {
		return !isEmpty() && tag != null && !tag.isEmpty();
	}

	public boolean m_41782_() {
		return hasTag();
	}

	@Nullable
	public CompoundTag getTag() {
		return tag;
	}

	@Nullable
	public CompoundTag m_41783_() {
		return getTag();
	}

	public CompoundTag getOrCreateTag() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public CompoundTag m_41784_() {
		return getOrCreateTag();
	}

	public ItemStack setHoverName(@Nullable Component name) {
		CompoundTag display = getOrCreateTag().getCompound("display");
		// A null name writes an empty plain string here; the game removes display.Name instead and
		// stores names as JSON text.
		display.putString("Name", name == null ? "" : name.getString());
		tag.put("display", display);
		return this;
	}

	public ItemStack m_41714_(@Nullable Component name) {
		return setHoverName(name);
	}

	public Component getHoverName() {
		String name = tag == null ? "" : tag.getCompound("display").getString("Name");
		// Without a custom name this gives the registry id as literal text, where the game gives
		// the item's translated name.
		return Component.literal(name.isEmpty() ? String.valueOf(ForgeRegistries.ITEMS.getKey(getItem())) : name);
	}

	public InteractionResult useOn(UseOnContext context) {
		return getItem().useOn(context);
	}

	public void inventoryTick(Level world, Entity entity, int slot, boolean selected) {
		if (!isEmpty())
			getItem().inventoryTick(this, world, entity, slot, selected);
	}

	public void onCraftedBy(Level world, Player player, int amount) {
		// The amount is ignored here; the game also adds it to the player's crafted statistic for
		// the item.
		getItem().onCraftedBy(this, world, player);
	}

	@Override
	public String toString() {
		return getCount() + " " + ForgeRegistries.ITEMS.getKey(getItem());
	}
}
