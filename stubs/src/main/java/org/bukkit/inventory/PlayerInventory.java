/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots; the hand is the held slot 0. */
public class PlayerInventory extends Inventory {
	/**
	 * Fixed held slot; Bukkit follows the selected hotbar slot.
	 */
	private static final int HELD = 0;

	public PlayerInventory() {
		super(36);
	}

	public ItemStack getItemInHand() {
		return slots[HELD] == null ? new ItemStack(Material.AIR) : slots[HELD];
	}

	public void setItemInHand(ItemStack item) {
		slots[HELD] = item == null || item.getType() == Material.AIR ? null : item;
	}
}
