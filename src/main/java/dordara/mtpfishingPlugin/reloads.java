/*
 * Handles the reload subcommand for the player. With exactly two arguments, language reloads the
 * message texts, and cfg reloads the configuration, then rebuilds the plugin's listeners and rod
 * recipe.
 */
package dordara.mtpfishingPlugin;

import java.util.Iterator;

import jalriLin.getLanguage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Recipe;

public class reloads {

	MtpFishingCommand plugin;
	Command cmd;
	String[] args;
	Player player;

	public reloads(Command cmd, String label, String[] args, Player player,MtpFishingCommand plugin) {

		this.cmd = cmd;
		this.args = args;
		this.player = player;
		this.plugin = plugin;
	}

	public boolean execute() {

		if (args[1].equalsIgnoreCase("language") && args.length == 2) {
			plugin.loadLanguage();
			player.sendMessage(getLanguage.getMsg("reload"));
		}
		if (args[1].equalsIgnoreCase("cfg") && args.length == 2) {
			plugin.reloadConfig();
			// Listeners are unregistered before registerEvent adds them again, so each handler
			// stays registered once.
			HandlerList.unregisterAll(plugin);
			plugin.checkConfig();
			// Only this plugin's rod recipe is removed before ItemRecipe adds it again, so it is
			// not duplicated and the server's other recipes stay.
			Iterator<Recipe> recipes = Bukkit.recipeIterator();
			while (recipes.hasNext()) {
				if (recipes.next().getResult().isSimilar(plugin.recipeRod)) {
					recipes.remove();
				}
			}
			plugin.ItemRecipe();
			plugin.registerEvent();
			player.sendMessage(getLanguage.getMsg("reload1"));
		}

		// Returns true even when args[1] matches neither option.
		return true;
	}

}
