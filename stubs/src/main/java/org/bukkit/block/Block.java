/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Block {
	private final int x, y, z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A block set to CHEST gets a chest's inventory, which it keeps. */
	public void setType(Material type) {
		this.type = type;
		inventory = type == Material.CHEST ? new Inventory(InventoryType.CHEST.getDefaultSize()) : null;
	}

	public BlockState getState() {
		return type == Material.CHEST ? new Chest(inventory) : new BlockState();
	}

	@Override
	public String toString() {
		return type + " at " + x + " " + y + " " + z;
	}
}
