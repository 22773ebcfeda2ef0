/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Returns a List copy in load order; Bukkit's getPlugins returns a Plugin array.
	 */
	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins.values());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.register(listener, plugin);
	}

	public void callEvent(Event event) {
		HandlerList.call(event);
	}
}
