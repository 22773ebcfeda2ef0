/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

	public static ItemMeta forType(Material type) {
		return type == Material.WRITTEN_BOOK || type == Material.BOOK_AND_QUILL ? new BookMeta() : new ItemMeta();
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	/**
	 * Ignores ignoreLevelRestriction and stores any level, returning true only when the
	 * enchantment was not there before; Bukkit refuses levels outside the enchantment's range
	 * unless that flag is set, and also returns true when an existing level changes.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchantment, level) == null;
	}

	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty();
	}

	@SuppressWarnings("unchecked")
	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
			copy.setLore(lore);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("name", displayName);
		map.put("lore", lore);
		Map<String, Object> ench = new LinkedHashMap<String, Object>();
		for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
			ench.put(e.getKey().getName(), e.getValue());
		}
		map.put("enchants", ench);
		return map;
	}

	@SuppressWarnings("unchecked")
	public void deserialize(Map<String, Object> map) {
		displayName = (String) map.get("name");
		setLore((List<String>) map.get("lore"));
		for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("enchants")).entrySet()) {
			enchants.put(Enchantment.getByName(e.getKey()), ((Number) e.getValue()).intValue());
		}
	}

	@Override
	public String toString() {
		return "meta{" + (displayName != null ? "name=" + displayName + ", " : "") + (lore != null ? "lore=" + lore + ", " : "") + "enchants=" + enchants + "}";
	}
}
