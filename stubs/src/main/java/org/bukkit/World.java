/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final List<Item> items = new ArrayList<Item>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// Dropped at the exact location; Bukkit adds a small random offset.
		Item entity = new Item(location, item);
		items.add(entity);
		return entity;
	}

	/** The item entities lying in this world; the console's pickup takes them. */
	public List<Item> getItems() {
		return items;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(x, y, z);
			blocks.put(key, block);
		}
		return block;
	}
}
