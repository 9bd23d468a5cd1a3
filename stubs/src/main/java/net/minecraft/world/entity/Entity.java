// Stand-in for Minecraft 1.19.2 / Forge 43 (not the real game): a thing in a level with a position, persistent data and attached capabilities.
package net.minecraft.world.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
	public Level level;
	public Level f_19853_;
	private double x, y, z;
	private final float width, height;
	private final String name;
	private CompoundTag persistentData = new CompoundTag();
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;

	public Entity(Level level, String name, float width, float height) {
		this.name = name;
		this.width = width;
		this.height = height;
		setLevel(level);
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities();
	}

	public void setLevel(Level level) {
		this.level = level;
		this.f_19853_ = level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double m_20185_() {
		return getX();
	}

	public double m_20186_() {
		return getY();
	}

	public double m_20189_() {
		return getZ();
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Moves the entity, into another level too. */
	public void teleportTo(ServerLevel target, double x, double y, double z) {
		// The same object moves into the target level here. The real game builds a new copy of a
		// non-player entity there.
		if (target != level) {
			level.removeEntity(this);
			target.addFreshEntity(this);
		}
		setPos(x, y, z);
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public Vec3 m_20182_() {
		return position();
	}

	/**
	 * This is always zero here; the real method returns the entity's pitch and yaw.
	 */
	public Vec2 getRotationVector() {
		return Vec2.ZERO;
	}

	public Vec2 m_20155_() {
		return getRotationVector();
	}

	public AABB getBoundingBox() {
		return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public double distanceToSqr(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}

	public double m_20275_(double x, double y, double z) {
		return distanceToSqr(x, y, z);
	}

	public Component getName() {
		return Component.literal(name);
	}

	public Component m_7755_() {
		return getName();
	}

	public Component getDisplayName() {
		return getName();
	}

	public Component m_5446_() {
		return getDisplayName();
	}

	@Nullable
	public MinecraftServer getServer() {
		return level == null ? null : level.getServer();
	}

	@Nullable
	public MinecraftServer m_20194_() {
		return getServer();
	}

	public CommandSourceStack createCommandSourceStack() {
		// The source is CommandSource.NULL and the permission level is 0, so command feedback is
		// dropped. The real entity is its own source.
		return new CommandSourceStack(CommandSource.NULL, position(), getRotationVector(), level instanceof ServerLevel s ? s : null, 0, name, getDisplayName(), getServer(), this);
	}

	public CommandSourceStack m_20203_() {
		return createCommandSourceStack();
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
		for (ICapabilityProvider provider : capabilities.values()) {
			LazyOptional<T> found = provider.getCapability(capability, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	/** Saves the entity's persistent data and its serializable capabilities, as Forge does. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Only the Forge data is written; position, motion, UUID and the rest of the real entity's
		// save are left out.
		tag.put("ForgeData", persistentData.copy());
		CompoundTag caps = new CompoundTag();
		capabilities.forEach((key, provider) -> {
			if (provider instanceof ICapabilitySerializable serializable)
				caps.put(key.toString(), (Tag) serializable.serializeNBT());
		});
		tag.put("ForgeCaps", caps);
		return tag;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void load(CompoundTag tag) {
		persistentData = tag.getCompound("ForgeData").copy();
		CompoundTag caps = tag.getCompound("ForgeCaps");
		capabilities.forEach((key, provider) -> {
			if (provider instanceof ICapabilitySerializable serializable && caps.contains(key.toString()))
				serializable.deserializeNBT(caps.get(key.toString()));
		});
	}
}
