// Stand-in for Minecraft 1.19.2 (not the real game): which criteria of an advancement a player has; done when all are.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> remaining;

	public AdvancementProgress(Advancement advancement) {
		this.remaining = new LinkedHashSet<>(advancement.getCriteria().keySet());
	}

	/**
	 * Empty criteria count as done here, unlike Minecraft.
	 */
	public boolean isDone() {
		return remaining.isEmpty();
	}

	public boolean m_8193_() {
		return isDone();
	}

	public boolean grantProgress(String criterion) {
		return remaining.remove(criterion);
	}

	public Iterable<String> getRemainingCriteria() {
		List<String> copy = new ArrayList<>(remaining);
		return copy;
	}

	public Iterable<String> m_8219_() {
		return getRemainingCriteria();
	}
}
