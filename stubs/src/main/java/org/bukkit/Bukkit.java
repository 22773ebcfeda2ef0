/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

import java.util.Iterator;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any server; Bukkit throws when one is set a second time.
	 */
	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static boolean addRecipe(Recipe recipe) {
		return server.recipes.add(recipe);
	}

	/** The server's recipes; remove() takes one away. */
	public static Iterator<Recipe> recipeIterator() {
		return server.recipes.iterator();
	}

	public static Inventory createInventory(Object owner, InventoryType type) {
		return new Inventory(type.getDefaultSize());
	}
}
