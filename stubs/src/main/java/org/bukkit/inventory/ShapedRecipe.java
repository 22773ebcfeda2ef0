/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] shape = new String[0];
	private final Map<Character, Material> ingredients = new LinkedHashMap<Character, Material>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	/**
	 * Keeps any rows as given, while Bukkit rejects shapes outside one to three rows of one to
	 * three characters.
	 */
	public ShapedRecipe shape(String... rows) {
		shape = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (String.join("", shape).indexOf(key) < 0) {
			throw new IllegalArgumentException("Symbol " + key + " does not appear in the shape");
		}
		if (ingredient == null) {
			throw new IllegalArgumentException("Ingredient " + key + " is null");
		}
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	@Override
	public String toString() {
		return "ShapedRecipe " + Arrays.toString(shape) + " " + ingredients + " -> " + result;
	}
}
