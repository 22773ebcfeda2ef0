/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** What a plugin's plugin.yml says. */
public class PluginDescriptionFile {
	private final ConfigurationSection yml;

	public PluginDescriptionFile(ConfigurationSection yml) {
		this.yml = yml;
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main").trim();
	}

	public List<String> getAuthors() {
		List<String> authors = new ArrayList<String>(yml.getStringList("authors"));
		if (yml.getString("author") != null) {
			authors.add(0, yml.getString("author"));
		}
		return authors;
	}

	/** Each command's name and usage. */
	public Map<String, String> getCommands() {
		// Only the usage is kept for each command, while Bukkit gives each command's whole
		// property map.
		Map<String, String> commands = new LinkedHashMap<String, String>();
		ConfigurationSection section = yml.getConfigurationSection("commands");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				commands.put(name, section.getString(name + ".usage"));
			}
		}
		return commands;
	}
}
