// Stand-in for Minecraft 1.19.2 (not the real game): the advancements read from data/<ns>/advancements/<path>.json.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Advancements are read lazily from the data files when this manager is built; the real manager
 * gets them through resource reloads.
 */
public class ServerAdvancementManager {
	private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

	public ServerAdvancementManager() {
		for (String path : DataResources.list("data")) {
			String[] parts = path.split("/", 4);
			if (parts.length == 4 && parts[2].equals("advancements") && path.endsWith(".json"))
				getAdvancement(new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5)));
		}
	}

	/** Minecraft's inventory_changed trigger: awards a criterion once the player holds one of the items it names. */
	public void inventoryChanged(ServerPlayer player) {
		for (Advancement advancement : advancements.values())
			if (advancement != null)
				advancement.getCriteria().forEach((name, criterion) -> {
					if (!criterion.get("trigger").getAsString().equals("minecraft:inventory_changed"))
						return;
					// Only each predicate's item ids are matched here; the real trigger also
					// checks counts, durability, enchantments and NBT.
					for (JsonElement predicate : criterion.getAsJsonObject("conditions").getAsJsonArray("items"))
						for (JsonElement id : predicate.getAsJsonObject().getAsJsonArray("items"))
							if (player.getInventory().contains(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.getAsString())))))
								player.getAdvancements().award(advancement, name);
				});
	}

	@Nullable
	public Advancement getAdvancement(ResourceLocation id) {
		if (!advancements.containsKey(id)) {
			Advancement advancement = null;
			for (JsonObject json : DataResources.read("advancements", id)) {
				Map<String, JsonObject> criteria = new LinkedHashMap<>();
				json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), e.getValue().getAsJsonObject()));
				advancement = new Advancement(id, criteria);
			}
			advancements.put(id, advancement);
		}
		return advancements.get(id);
	}

	@Nullable
	public Advancement m_136041_(ResourceLocation id) {
		return getAdvancement(id);
	}
}
