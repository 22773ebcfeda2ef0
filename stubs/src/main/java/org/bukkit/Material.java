/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

/** The materials that the plugin's code, its shipped tables and its recipe name. */
public enum Material {
	AIR, RAW_FISH, BONE, STICK, STRING, DIAMOND, DIRT, SAND, GRAVEL, LOG, CHEST, IRON_SWORD, BOW, FISHING_ROD,
	BOOK_AND_QUILL, WRITTEN_BOOK, ENCHANTED_BOOK, POTION, MONSTER_EGG;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
