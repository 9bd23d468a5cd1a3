// Stand-in for Forge 43 (not the real loader): loads each mod as Forge does: finds the mod by its META-INF/mods.toml, constructs its @Mod class,
// registers every @Mod.EventBusSubscriber class's static @SubscribeEvent methods on the bus it names, then fires the registry events, capability registration, common and client setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.Bootstrap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"");

	/** Loads every mod on the class path and returns the ids of those loaded. */
	public static List<String> loadMods() {
		Bootstrap.bootStrap();
		List<String> modIds = new ArrayList<>();
		List<IEventBus> buses = new ArrayList<>();
		try {
			ClassLoader loader = ModLoader.class.getClassLoader();
			for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
				String modId;
				try (InputStream in = toml.openStream()) {
					Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					// Only the first modId in the file is read, unlike Forge, which loads every
					// mod entry listed in a mods.toml.
					if (!m.find())
						throw new IllegalStateException("No modId in " + toml);
					modId = m.group(1);
				}
				List<String> classNames = classesBeside(toml);
				FMLJavaModLoadingContext context = FMLJavaModLoadingContext.begin();
				Class<?> modClass = null;
				for (String name : classNames) {
					Mod mod = Class.forName(name, false, loader).getAnnotation(Mod.class);
					if (mod != null && mod.value().equals(modId))
						modClass = Class.forName(name, true, loader);
				}
				if (modClass == null)
					throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
				modClass.getConstructor().newInstance();
				for (String name : classNames) {
					// The subscriber's side and modid are ignored here, so every annotated class
					// is registered; Forge skips classes whose side list lacks the running side or
					// that name another mod.
					Mod.EventBusSubscriber subscriber = Class.forName(name, false, loader).getAnnotation(Mod.EventBusSubscriber.class);
					if (subscriber != null)
						(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(name, true, loader));
				}
				modIds.add(modId);
				buses.add(context.getModEventBus());
			}
		} catch (IOException | ReflectiveOperationException | URISyntaxException e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
		for (IForgeRegistry<?> registry : ForgeRegistries.ALL)
			buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
		buses.forEach(bus -> bus.post(new RegisterCapabilitiesEvent()));
		buses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
		// Client setup is posted even when no client runs, unlike Forge, which fires
		// FMLClientSetupEvent only on the client side.
		buses.forEach(bus -> bus.post(new FMLClientSetupEvent()));
		return modIds;
	}

	/** The classes in the folder or jar that holds the mods.toml. */
	private static List<String> classesBeside(URL toml) throws IOException, URISyntaxException {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				jar.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class")).forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
			}
		} else {
			Path root = Path.of(toml.toURI()).getParent().getParent();
			try (Stream<Path> walk = Files.walk(root)) {
				walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
					String relative = root.relativize(p).toString().replace('\\', '/');
					names.add(relative.substring(0, relative.length() - 6).replace('/', '.'));
				});
			}
		}
		return names;
	}
}
