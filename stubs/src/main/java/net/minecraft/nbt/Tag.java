// Stand-in for Minecraft 1.19.2 (not the real game): an NBT value.
package net.minecraft.nbt;

public interface Tag {
	Tag copy();

	/** A byte, short, int, long, float, double or string value, kept with its Java type as NBT keeps its tag type. */
	record Value(Object value) implements Tag {
		@Override
		public Tag copy() {
			return this;
		}

		@Override
		public String toString() {
			if (value instanceof String s)
				return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			if (value instanceof Byte)
				return value + "b";
			if (value instanceof Short)
				return value + "s";
			if (value instanceof Long)
				return value + "L";
			if (value instanceof Float)
				return value + "f";
			if (value instanceof Double)
				return value + "d";
			return String.valueOf(value);
		}
	}
}
