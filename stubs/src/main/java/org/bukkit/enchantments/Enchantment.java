/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** The enchantments that the plugin's code and its shipped fishing table name. */
public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<String, Enchantment>();

	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment LUCK = new Enchantment("LUCK");
	public static final Enchantment LURE = new Enchantment("LURE");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
