// Stand-in for Minecraft 1.19.2 (not the real game): reads the JSON data (tags, advancements) that mods ship on the class path.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class DataResources {
	/** Every copy of data/<namespace>/<folder>/<path>.json on the class path, as datapacks stack. */
	public static List<JsonObject> read(String folder, ResourceLocation id) {
		List<JsonObject> found = new ArrayList<>();
		try {
			for (URL url : Collections.list(DataResources.class.getClassLoader().getResources("data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json")))
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					found.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return found;
	}

	/** The paths of the resources below a folder, across the class path's folders and jars. */
	public static List<String> list(String folder) {
		List<String> paths = new ArrayList<>();
		try {
			for (URL url : Collections.list(DataResources.class.getClassLoader().getResources(folder))) {
				if (url.getProtocol().equals("jar")) {
					try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
						jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(folder + "/") && !n.endsWith("/")).forEach(paths::add);
					}
				} else {
					Path root = Path.of(url.toURI());
					try (Stream<Path> walk = Files.walk(root)) {
						walk.filter(Files::isRegularFile).forEach(p -> paths.add(folder + "/" + root.relativize(p).toString().replace('\\', '/')));
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
		return paths;
	}

	public static boolean exists(String path) {
		return DataResources.class.getClassLoader().getResource(path) != null;
	}
}
