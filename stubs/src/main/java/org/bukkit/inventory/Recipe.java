/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
