/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML; keys are always read as strings. */
public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) {
			return new YamlConfiguration();
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return loadConfiguration(reader);
		} catch (Exception e) {
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(reader);
		if (root instanceof Map) {
			fill(config, (Map<?, ?>) root);
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	private static void fill(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = e.getValue();
			// Every map with "==" becomes an ItemStack whatever class it names, and maps inside
			// lists stay plain maps; Bukkit deserializes any registered type at any depth.
			if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
				value = ItemStack.deserialize((Map<String, Object>) value);
			} else if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				fill(child, (Map<?, ?>) value);
				value = child;
			}
			section.set(String.valueOf(e.getKey()), value);
		}
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap());
	}
}
