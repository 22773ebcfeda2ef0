/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static boolean addRecipe(ShapedRecipe recipe) {
		return server.recipes.add(recipe);
	}

	public static void clearRecipes() {
		server.recipes.clear();
	}

	public static Inventory createInventory(Object owner, InventoryType type) {
		return new Inventory(type.getDefaultSize());
	}
}
