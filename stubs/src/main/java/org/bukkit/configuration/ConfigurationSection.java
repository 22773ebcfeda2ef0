/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** Values under dotted paths; a nested section is a ConfigurationSection. */
public class ConfigurationSection {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	/** Defaults that the getters fall back to; only a file's root has them. */
	protected ConfigurationSection defaults;

	public Object get(String path) {
		Object value = find(this, path);
		// Nested sections have no defaults, so their getters never fall back; Bukkit's nested
		// sections look up the root's defaults by full path.
		return value == null && defaults != null ? find(defaults, path) : value;
	}

	private static Object find(ConfigurationSection section, String path) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.values.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				return null;
			}
			section = (ConfigurationSection) next;
		}
		return section.values.get(keys[keys.length - 1]);
	}

	/** Sets the value, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.values.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				next = new ConfigurationSection();
				section.values.put(keys[i], next);
			}
			section = (ConfigurationSection) next;
		}
		if (value == null) {
			section.values.remove(keys[keys.length - 1]);
		} else {
			section.values.put(keys[keys.length - 1], value);
		}
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		// deep is ignored; Bukkit with deep true also lists the nested paths.
		return values.keySet();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) {
				if (o != null) {
					list.add(o.toString());
				}
			}
		}
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		for (String s : getStringList(path)) {
			try {
				// A decimal such as 2.5 fails to parse and is dropped here; Bukkit truncates
				// numbers to int.
				list.add(Integer.valueOf(s));
			} catch (NumberFormatException e) {
				// not a whole number: left out
			}
		}
		return list;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}
}
