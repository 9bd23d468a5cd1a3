// Stand-in for Forge 43 (not the real loader): fired on the mod bus once for each registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final IForgeRegistry<?> registry;

	public RegisterEvent(IForgeRegistry<?> registry) {
		this.registry = registry;
	}

	public IForgeRegistry<?> getForgeRegistry() {
		return registry;
	}

	public <T> T register(IForgeRegistry<T> target, ResourceLocation key, Supplier<? extends T> value) {
		T object = value.get();
		if (target == registry)
			target.register(key, object);
		return object;
	}
}
