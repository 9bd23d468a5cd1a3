// Stand-in for Minecraft 1.19.2 (not the real game): a block or item tag, its members read from data/<ns>/tags/<blocks|items>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.DataResources;

public record TagKey<T>(String folder, ResourceLocation location) {
	private static final Map<String, Set<ResourceLocation>> MEMBERS = new HashMap<>();

	public static <T> TagKey<T> create(String folder, ResourceLocation location) {
		return new TagKey<>(folder, location);
	}

	public boolean contains(ResourceLocation id) {
		return id != null && members(folder, location).contains(id);
	}

	private static Set<ResourceLocation> members(String folder, ResourceLocation tag) {
		String key = folder + "/" + tag;
		Set<ResourceLocation> members = MEMBERS.get(key);
		// Read once and kept; Minecraft rebinds tags on every data reload.
		if (members == null) {
			members = new HashSet<>();
			MEMBERS.put(key, members);
			for (JsonObject json : DataResources.read("tags/" + folder, tag)) {
				if (json.has("replace") && json.get("replace").getAsBoolean())
					members.clear();
				for (JsonElement e : json.getAsJsonArray("values")) {
					// Entries marked not required are added anyway; Minecraft skips missing
					// optional entries.
					String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
					if (value.startsWith("#"))
						members.addAll(members(folder, new ResourceLocation(value.substring(1))));
					else
						members.add(new ResourceLocation(value));
				}
			}
		}
		return members;
	}
}
