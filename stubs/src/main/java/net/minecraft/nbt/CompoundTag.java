// Stand-in for Minecraft 1.19.2 (not the real game): a named NBT compound, under its official and SRG names.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	private Object value(String key) {
		return tags.get(key) instanceof Value v ? v.value() : null;
	}

	private double number(String key) {
		return value(key) instanceof Number n ? n.doubleValue() : 0;
	}

	public void putDouble(String key, double value) {
		put(key, new Value(value));
	}

	public double getDouble(String key) {
		return number(key);
	}

	public int getInt(String key) {
		// A stored double is cut toward zero, -1.5 giving -1, whereas the real tag floors it to
		// -2.
		return (int) number(key);
	}

	public void putByte(String key, byte value) {
		put(key, new Value(value));
	}

	public byte getByte(String key) {
		return (byte) number(key);
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public void putString(String key, String value) {
		put(key, new Value(value));
	}

	public String getString(String key) {
		return value(key) instanceof String s ? s : "";
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/**
	 * No element-type argument is taken, so lists of any element type come back, unlike the real
	 * getList(key, type).
	 */
	public ListTag getList(String key) {
		return tags.get(key) instanceof ListTag l ? l : new ListTag();
	}

	/** Merges the other compound into this one, compounds into compounds, as /data merge does. */
	public CompoundTag merge(CompoundTag other) {
		for (String key : other.tags.keySet()) {
			Tag tag = other.tags.get(key);
			if (tag instanceof CompoundTag c && tags.get(key) instanceof CompoundTag mine)
				mine.merge(c);
			else
				put(key, tag.copy());
		}
		return this;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.put(k, v.copy()));
		return copy;
	}

	public void m_128347_(String key, double value) {
		putDouble(key, value);
	}

	public double m_128459_(String key) {
		return getDouble(key);
	}

	public void m_128379_(String key, boolean value) {
		putBoolean(key, value);
	}

	public boolean m_128471_(String key) {
		return getBoolean(key);
	}

	public void m_128359_(String key, String value) {
		putString(key, value);
	}

	public String m_128461_(String key) {
		return getString(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : new Value(k).toString()).append(':').append(v));
		return sb.append('}').toString();
	}
}
