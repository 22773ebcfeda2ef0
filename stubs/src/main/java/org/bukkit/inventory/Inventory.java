/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

import org.bukkit.Material;

public class Inventory {
	private static final int MAX_STACK = 64;
	protected final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++) {
			// Items beyond the inventory's size are dropped silently; Bukkit throws
			// IllegalArgumentException.
			slots[i] = i < items.length ? items[i] : null;
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Material material) {
		for (ItemStack s : slots) {
			if (s != null && s.getType() == material) {
				return true;
			}
		}
		return false;
	}

	public void remove(Material material) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				slots[i] = null;
			}
		}
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() == item.getAmount()) {
				slots[i] = null;
			}
		}
	}

	/** Fills similar stacks up to 64, then empty slots; gives back what found no room. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			int amount = items[n].getAmount();
			for (int i = 0; i < slots.length && amount > 0; i++) {
				if (slots[i] != null && slots[i].isSimilar(items[n])) {
					// Every material stacks to 64 here; Bukkit uses each material's own limit, so
					// swords, bows and rods take one slot each.
					int moved = Math.min(amount, MAX_STACK - slots[i].getAmount());
					if (moved > 0) {
						slots[i].setAmount(slots[i].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
				slots[i] = items[n].clone();
				slots[i].setAmount(Math.min(amount, MAX_STACK));
				amount -= slots[i].getAmount();
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	/** Walks the slots; an empty slot gives null. */
	public ListIterator<ItemStack> iterator() {
		return Arrays.asList(slots).listIterator();
	}
}
