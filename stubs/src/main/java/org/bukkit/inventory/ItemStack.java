/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	/** Marks a saved stack in a YAML file. */
	public static final String TAG = "org.bukkit.inventory.ItemStack";

	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy of the meta; null for air. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? ItemMeta.forType(type) : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		// Always reports success; Bukkit returns false when the meta does not suit the material.
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		ItemMeta m = getItemMeta();
		// On air getItemMeta gives null, so this throws NullPointerException; Bukkit leaves an air
		// stack unchanged.
		m.addEnchant(enchantment, level, true);
		meta = m;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && String.valueOf(meta).equals(String.valueOf(other.meta));
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.durability = durability;
		copy.setItemMeta(meta);
		return copy;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", TAG);
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) durability);
		if (meta != null) {
			map.put("meta", meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		// A map without amount or damage throws NullPointerException here; Bukkit defaults them to
		// 1 and 0.
		ItemStack stack = new ItemStack(Material.getMaterial(String.valueOf(map.get("type"))), ((Number) map.get("amount")).intValue());
		stack.durability = ((Number) map.get("damage")).shortValue();
		if (map.get("meta") != null) {
			stack.meta = ItemMeta.forType(stack.type);
			stack.meta.deserialize((Map<String, Object>) map.get("meta"));
		}
		return stack;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", durability " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
