/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	final List<Recipe> recipes = new ArrayList<Recipe>();

	/** Gives the world of that name, made when first named (the console's world line). */
	public World loadWorld(String name) {
		World world = worlds.get(name);
		if (world == null) {
			world = new World(name);
			worlds.put(name, world);
		}
		return world;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}
}
