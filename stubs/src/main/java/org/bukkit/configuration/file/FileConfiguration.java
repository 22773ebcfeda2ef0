/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public abstract class FileConfiguration extends ConfigurationSection {
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new ConfigurationSection();
		}
		defaults.set(path, value);
	}

	/** The options are kept on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		java.nio.file.Files.write(file.toPath(), saveToString().getBytes("UTF-8"));
	}

	/** The tree as plain maps, with the defaults copied where asked and stacks serialized. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = toMap(this);
		// Defaults are copied only into the saved maps; Bukkit's copyDefaults also makes getKeys
		// list the default keys.
		if (copyDefaults && defaults != null) {
			merge(map, toMap(defaults));
		}
		return map;
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			if (value instanceof ConfigurationSection) {
				value = toMap((ConfigurationSection) value);
			} else if (value instanceof ItemStack) {
				value = ((ItemStack) value).serialize();
			}
			map.put(key, value);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object have = into.get(e.getKey());
			if (have == null) {
				into.put(e.getKey(), e.getValue());
			} else if (have instanceof Map && e.getValue() instanceof Map && !((Map<String, Object>) have).containsKey("==")) {
				merge((Map<String, Object>) have, (Map<String, Object>) e.getValue());
			}
		}
	}
}
