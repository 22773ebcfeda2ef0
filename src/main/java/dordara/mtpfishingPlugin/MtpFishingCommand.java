/*
 * Plugin entry point: on enable it loads the main config and language, reads the world and region
 * fishing flags, optionally registers a crafted fishing rod recipe, hooks WorldGuard, optionally
 * checks for updates, and then attaches the fishing listener and the mtpfish command. The order in
 * onEnable matters: language messages feed the recipe, and checkConfig must run before WorldGuard,
 * which may switch region fishing off. Both must run before registerEvent, which reads the flags.
 */
package dordara.mtpfishingPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import brabeRa.createConfig;

import dordara.mtpfishingPlugin.AllListener.MtpFishListener;

import java.io.File;
import java.io.IOException;

import jalriLin.getLanguage;
import jalriLin.loadLanguage;

import torneVex.copyFiles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MtpFishingCommand extends JavaPlugin {

	/**
	 * Set only when Config.AutoUpdate is on; null otherwise.
	 */
	protected Updater updater;
	// The rod that the registered recipe makes, so that a reload removes only that recipe.
	protected ItemStack recipeRod;
	// Plugin
	private static WorldGuardPlugin wgPlugin;
	/**
	 * Read from Config.MtpFishEvent by checkConfig; regionFishing is forced to false when
	 * WorldGuard is missing.
	 */
	public boolean worldFishing;
	public boolean regionFishing;

	/*
	 * Plugin on Disable
	 */
	@Override
	public void onDisable() {
		System.out.println("[MTPPlugin-Fishing] disabling");
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile descFile = getDescription();
		System.out.println("[MTPPlugin-Fishing] by " + descFile.getAuthors());
		System.out.println("[MTPPlugin-Fishing] Version " + descFile.getVersion());

		// Load Config
		loadConfig();
		// load PluginYml
		loadPluginYml();
		// load language
		loadLanguage();
		// Check Config true/false from Options
		checkConfig();
		// Legt die Item rezepte an
		ItemRecipe();
		WorldGuard();
		// Start Bukkit Updater
		if (getConfig().getBoolean("Config.AutoUpdate")) {
			// The Updater constructor runs its query at once, so enabling waits for that HTTP
			// request to finish or fail.
			updater = new Updater(this, 66152);
		}
		
		//Register Events
		registerEvent();

		// Register Command
		getCommand("mtpfish").setExecutor(new Commandfishing(this));

	}
	public void loadConfig() {
		createConfig.loadConfig(this);
		// The shared fishing table is put in place once; an admin's own copy is kept.
		if (!new File("plugins/MTPPlugin-Fishing/fishingTable.csv").exists()) {
			try {
				copyFiles.internCopy("/fishingTable.csv", "plugins/MTPPlugin-Fishing/fishingTable.csv", false);
			} catch (IOException e) {
				// A failed copy is only logged, and enabling continues without the shared table
				// file.
				System.err.println("[MTPPlugin-Fishing] fishingTable.csv (" + e + ")");
			}
		}
	}

	public void loadPluginYml() {
		createConfig.loadPluginYml(this);
	}
	
	public void checkConfig () {
		regionFishing = getConfig().getBoolean("Config.MtpFishEvent.RegionFishing");
		worldFishing = getConfig().getBoolean("Config.MtpFishEvent.WorldFishing");
	}

	public void registerEvent () {
		// With both flags off no listener object is created at all.
		if (!regionFishing && !worldFishing) {
			//No Options enabled			
		} else {
			new MtpFishListener(this);
		}
	}
	
	
	public void loadLanguage() {
		try {
			// getString gives null when Config.Language is missing, so trim throws and the catch
			// below logs it instead of stopping the enable.
			String configLanguage = getConfig().getString("Config.Language").trim();
			new loadLanguage(configLanguage, getDescription().getVersion(), false,true,false,false);
		} catch (Exception e) {
			System.err.println("Stop this Plugin-Language Values at Config not Found " + e);
		}
	}

	/*
	 * WorldGuard
	 */

	private void WorldGuard() {
		Plugin wg = getServer().getPluginManager().getPlugin("WorldGuard");
		// getPlugin returns null when WorldGuard is not installed; region fishing is then switched
		// off, so only world fishing can remain.
		if (wg == null) {
			System.out.println("[MTPPlugin-Fishing] WorldGuard not found !");
			System.out.println("[MTPPlugin-Fishing] Do not use WorldGuard RegionFishing Option");
			regionFishing = false;
		} else {
			// Anmeldung WorldGuard
			System.out.println("[MTPPlugin-Fishing] Region Plugin found: " + wg.getName());
			setWgPlugin((WorldGuardPlugin) wg);
		}
	}

	public static WorldGuardPlugin getWgPlugin() {
		return wgPlugin;
	}

	public void setWgPlugin(WorldGuardPlugin wgPlugin) {
		MtpFishingCommand.wgPlugin = wgPlugin;
	}
	
	/**
	 * Builds a named fishing rod carrying DURABILITY, LUCK and LURE at level 1 and registers a
	 * shaped recipe for it, returning early when Config.MtpFishEvent.Recipe is off. The shape rows
	 * and ingredients come from the language messages line1 to line3 and A to I.
	 */
	public void ItemRecipe() {
		if (!getConfig().getBoolean("Config.MtpFishEvent.Recipe")) {
			return;
		}
				/*
				 * Fishingrod Recipe
				 */

				// Recipe
				try {

					// Spaces are removed so that a message like A B A becomes the row ABA; Bukkit
					// rejects rows longer than three characters, which lands in the catch below.
					String line1 = getLanguage.getMsg("line1").replace(" ", "");
					String line2 = getLanguage.getMsg("line2").replace(" ", "");
					String line3 = getLanguage.getMsg("line3").replace(" ", "");

					// Create
					ItemStack rod = new ItemStack(Material.FISHING_ROD);
					ItemMeta meta = rod.getItemMeta();
					meta.setDisplayName(getLanguage.getMsg("fishrodname"));
					meta.addEnchant(Enchantment.DURABILITY, 1, false);
					meta.addEnchant(Enchantment.LUCK, 1, false);
					meta.addEnchant(Enchantment.LURE, 1, false);
					rod.setItemMeta(meta);
					ShapedRecipe recipe = new ShapedRecipe(rod);
					recipe.shape(line1, line2, line3);
					// Line A
					String a = getLanguage.getMsg("A");
					// An empty message leaves the letter unused; Bukkit also throws when a letter
					// is set that no shape row contains, so every non-empty letter must appear in
					// line1 to line3.
					if (a.length() != 0) {
						recipe.setIngredient('A', Material.getMaterial(a));
					}
					// Line B
					String b = getLanguage.getMsg("B");
					if (b.length() != 0) {
						recipe.setIngredient('B', Material.getMaterial(b));
					}
					// Line C
					String c = getLanguage.getMsg("C");
					if (c.length() != 0) {
						recipe.setIngredient('C', Material.getMaterial(c));
					}
					// Line D
					String d = getLanguage.getMsg("D");
					if (d.length() != 0) {
						recipe.setIngredient('D', Material.getMaterial(d));
					}
					// Line E
					String e = getLanguage.getMsg("E");
					if (e.length() != 0) {
						recipe.setIngredient('E', Material.getMaterial(e));
					}
					// Line F
					String f = getLanguage.getMsg("F");
					if (f.length() != 0) {
						recipe.setIngredient('F', Material.getMaterial(f));
					}
					// Line G
					String g = getLanguage.getMsg("G");
					if (g.length() != 0) {
						recipe.setIngredient('G', Material.getMaterial(g));
					}
					// Line H
					String h = getLanguage.getMsg("H");
					if (h.length() != 0) {
						recipe.setIngredient('H', Material.getMaterial(h));
					}
					// Line I
					String i = getLanguage.getMsg("I");
					if (i.length() != 0) {
						recipe.setIngredient('I', Material.getMaterial(i));
					}

					// Adds Recipe
					Bukkit.addRecipe(recipe);
					// Set only after addRecipe succeeds, so recipeRod stays null when the recipe
					// is off or failed.
					recipeRod = rod;
				} catch (Exception e) {
					// Any recipe error is logged and the plugin runs on without the recipe.
					System.err.println("[MTPPlugin-Fishing] RecipeError (" + e.getMessage() + ")");
				}
	}

}
