// Stand-in for Minecraft 1.19.2 (not the real game): partial NBT matching as block predicates use it.
package net.minecraft.nbt;

public class NbtUtils {
	/** Every key of the expected compound must match; an expected list matches when each of its elements matches one element, and an empty one only an empty list. */
	public static boolean compareNbt(Tag expected, Tag actual, boolean partialLists) {
		if (expected == actual || expected == null)
			return true;
		if (actual == null || expected.getClass() != actual.getClass())
			return false;
		if (expected instanceof CompoundTag e) {
			CompoundTag a = (CompoundTag) actual;
			for (String key : e.getAllKeys())
				if (!compareNbt(e.get(key), a.get(key), partialLists))
					return false;
			return true;
		}
		if (expected instanceof ListTag e && partialLists) {
			ListTag a = (ListTag) actual;
			if (e.isEmpty())
				return a.isEmpty();
			return e.stream().allMatch(x -> a.stream().anyMatch(y -> compareNbt(x, y, true)));
		}
		return expected.equals(actual);
	}
}
