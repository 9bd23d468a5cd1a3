// Stand-in for Minecraft 1.19.2 (not the real game): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected Property(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public Collection<T> getPossibleValues() {
		return values;
	}

	public Collection<T> m_6908_() {
		return getPossibleValues();
	}

	@Override
	public String toString() {
		// Only the name here; Minecraft's also lists class and values.
		return name;
	}
}
