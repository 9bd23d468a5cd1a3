// Stand-in for Minecraft 1.19.2 (not the real game): an advancement and its criteria, as read from its JSON.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
	private final ResourceLocation id;
	private final Map<String, JsonObject> criteria;

	public Advancement(ResourceLocation id, Map<String, JsonObject> criteria) {
		this.id = id;
		this.criteria = criteria;
	}

	public ResourceLocation getId() {
		return id;
	}

	public Map<String, JsonObject> getCriteria() {
		return criteria;
	}
}
