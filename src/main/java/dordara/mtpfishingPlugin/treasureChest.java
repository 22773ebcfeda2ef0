/*
 * Runs the treasure chest subcommands for one player: listing chest files in the main, per-world
 * or per-region chest folder, copying a saved chest into a world's or region's folder, and
 * removing, saving or loading a named chest file. The constructor only stores the command,
 * arguments, player and plugin, and execute then dispatches on args[1], with args[2] as the chest
 * name in every form except listing. World and region folders are read from config.yml, or from
 * disable.yml when config.yml is absent, and their Config.TreasureChestPath gives the chest
 * folder. Saving and loading act on the chest the player looks at, and the file contents are
 * handled by saveLoad.
 */
package dordara.mtpfishingPlugin;

import torneVex.saveLoad;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import jalriLin.getLanguage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class treasureChest {

	MtpFishingCommand plugin;
	Command cmd;
	String args[];
	Player player;

	public treasureChest(final Command cmd, final String label, final String args[], final Player player,
			final MtpFishingCommand plugin) {
		this.cmd = cmd;
		this.args = args;
		this.player = player;
		this.plugin = plugin;
	}

	/**
	 * Returns false when the arguments fit no known form; every other path reports to the player
	 * itself and returns true.
	 */
	public boolean execute() {
		File file = null;
		FileConfiguration cfg = null;
		// The list forms are tested before any check on args[2], so "list" with exactly two
		// arguments lists the main chest folder named in the plugin config.
		if (this.args[1].equalsIgnoreCase("list") && this.args.length == 2) {
			final File f = new File(plugin.getConfig().getString("Config.MtpFishEvent.TreasureChestPath"));
			// mkdir creates the last folder level when it is missing, so listFiles has a directory
			// to read on first use.
			f.mkdir();
			final File[] files = f.listFiles();
			final ArrayList<String> fishingTreasure = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				fishingTreasure.add(files[i].getName());
			}
			this.player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("chestlist"));
			this.player.sendMessage("§d" + fishingTreasure);
			fishingTreasure.clear();
			return true;
		}else if (this.args[1].equalsIgnoreCase("list") && this.args[2].equalsIgnoreCase("world")
				&& this.args.length == 4) {
			final String world = this.args[3];
			file = new File("plugins/MTPPlugin-Fishing/worlds/" + world);
			if (!file.isDirectory()) {
				this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", world));
				return true;
			}
			// A world counts as set up if it has config.yml, or else disable.yml, so a disabled
			// world's chest folder can still be listed.
			file = new File("plugins/MTPPlugin-Fishing/worlds/" + world, "config.yml");
			if (!file.exists()) {
				file = new File("plugins/MTPPlugin-Fishing/worlds/" + world, "disable.yml");
				if (!file.exists()) {
					this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", world));
					return true;
				}
			}
			cfg = YamlConfiguration.loadConfiguration(file);
			final String path = cfg.getString("Config.TreasureChestPath");
			file = new File(path);
			file.mkdir();
			final File[] files = file.listFiles();
			final ArrayList<String> fishingTreasure = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				fishingTreasure.add(files[i].getName());
			}
			this.player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("chestlist") + " §f" + world);
			this.player.sendMessage("§d" + fishingTreasure);
			fishingTreasure.clear();
			return true;
		}else if (this.args[1].equalsIgnoreCase("list") && this.args[2].equalsIgnoreCase("region")
				&& this.args.length == 4) {
			if (MtpFishingCommand.getWgPlugin() == null) {
				this.player.sendMessage("§3[MTPPlugin-Fishing] §cWorldGuard not found !");
				this.player.sendMessage("§cDo not use WorldGuard RegionFishing Option");
				return true;
			}
			// Region listing always uses the player's current world; args[3] names the region
			// folder inside it.
			final String world = this.player.getWorld().getName();
			file = new File("plugins/MTPPlugin-Fishing/regions/" + world);
			if (!file.isDirectory()) {
				this.player.sendMessage(getLanguage.getMsg("enableregion").replace("%world", world));
				return true;
			}
			file = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + this.args[3], "config.yml");
			if (!file.exists()) {
				file = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + this.args[3], "disable.yml");
				if (!file.exists()) {
					this.player.sendMessage(getLanguage.getMsg("enableregion").replace("%world", world));
					return true;
				}
			}
			cfg = YamlConfiguration.loadConfiguration(file);
			final String path = cfg.getString("Config.TreasureChestPath");
			file = new File(path);
			file.mkdir();
			final File[] files = file.listFiles();
			final ArrayList<String> fishingTreasure = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				fishingTreasure.add(files[i].getName());
			}
			this.player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("chestlist") + " §f" + world + "/" + this.args[3]);
			this.player.sendMessage("§d" + fishingTreasure);
			fishingTreasure.clear();
			return true;
		}
		// Every form below needs a chest name in args[2].
		if (this.args.length < 3) {
			return false;
		}
		// Names with path separators, "." or ".." are reported as unknown chests, so the chest
		// file always stays inside the chest folder.
		if (!isPlainName(this.args[2])) {
			this.player.sendMessage(getLanguage.getMsg("chest").replace("%chest", this.args[2]));
			return true;
		}
		file = new File(plugin.getConfig().getString("Config.MtpFishEvent.TreasureChestPath"), this.args[2]);
		// The configuration is loaded once here and reused by save and load, even when the chest
		// file does not exist yet.
		cfg = YamlConfiguration.loadConfiguration(file);
		// Form: copy <chest> world <world>, five arguments; the world must be loaded on the server
		// and have a plugin world folder.
		if (this.args[1].equalsIgnoreCase("copy") && this.args.length == 5 && this.args[3].equalsIgnoreCase("world")) {
			if (!file.exists()) {
				this.player.sendMessage(getLanguage.getMsg("chest").replace("%chest", file.getName()));
				return true;
			}
			final World worldArgs =  Bukkit.getServer().getWorld(this.args[4]);
			if(worldArgs == null){
				this.player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" +this.args[4]);
				return true;
			}
			File checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + this.args[4]);
			if (!checkTarget.isDirectory()) {
				this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", this.args[4]));
			}
			checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + this.args[4], "config.yml");
			if (!checkTarget.exists()) {
				checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + this.args[4], "disable.yml");
				if (!checkTarget.exists()) {
					this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", this.args[4]));
					return true;
				}
			}
			final FileConfiguration cfgTarget = YamlConfiguration.loadConfiguration(checkTarget);
			final String targetCopy = cfgTarget.getString("Config.TreasureChestPath");
			// The copy keeps the same chest name inside the target world's chest folder, replacing
			// any chest of that name there.
			final File copyTarget = new File(targetCopy, args[2]);
			try {
				this.copyFile(file, copyTarget);
			} catch (final IOException e) {
				this.player.sendMessage("§cCopy File/Directory Error");
				return true;
			}
			this.player.sendMessage(getLanguage.getMsg("chestcopy").replace("%chest", file.getName()));
			this.player.sendMessage(ChatColor.ITALIC + "/mtpfish treasurechest list world " + this.args[4]);
			return true;
		}else if (this.args[1].equalsIgnoreCase("copy") && this.args.length == 5
				&& this.args[3].equalsIgnoreCase("region")) {
			if (!file.exists()) {
				this.player.sendMessage(getLanguage.getMsg("chest").replace("%chest", file.getName()));
				return true;
			}
			final String world = this.player.getWorld().getName();
			// The region is looked up in the player's current world through checkWorld; a false
			// result stops the copy.
			if (!checkWorld.checkWorldRegions(world, this.args[4], this.player, null, true)) {
				this.player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at "
						+ world + ": §a" +this.args[4]);
				return true;
			}
			File checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + this.args[4]);
			if (!checkTarget.isDirectory()) {
				this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", this.args[4]));
			}
			checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + this.args[4], "config.yml");
			if (!checkTarget.exists()) {
				checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + this.args[4], "disable.yml");
				if (!checkTarget.exists()) {
					this.player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", this.args[4]));
					return true;
				}
			}
			final FileConfiguration cfgTarget = YamlConfiguration.loadConfiguration(checkTarget);
			final String targetCopy = cfgTarget.getString("Config.TreasureChestPath");
			final File copyTarget = new File(targetCopy, args[2]);
			try {
				this.copyFile(file, copyTarget);
			} catch (final IOException e) {
				this.player.sendMessage("§cCopy File/Directory Error");
				return true;
			}
			this.player.sendMessage(getLanguage.getMsg("chestcopy").replace("%chest", file.getName()));
			this.player.sendMessage(ChatColor.ITALIC + "/mtpfish treasurechest list region " + this.args[4]);
			return true;
		}
		// Remove, save and load take exactly three arguments: the word, the subcommand and the
		// chest name.
		if (this.args.length != 3) {
			return false;
		}else if (this.args[1].equalsIgnoreCase("remove") && this.args.length == 3) {
			if (!file.exists()) {
				this.player.sendMessage(getLanguage.getMsg("chest").replace("%chest", file.getName()));
				return true;
			}
			file.delete();
			this.player.sendMessage(getLanguage.getMsg("chestremove").replace("%chest", this.args[2]));
			return true;
		}else if (this.args[1].equalsIgnoreCase("save") && this.args.length == 3) {
			// Saving never overwrites; an existing chest must be removed first.
			if (file.exists()) {
				this.player.sendMessage(getLanguage.getMsg("chest1").replace("%chest", file.getName()));
				return true;
			}
			// A null set makes only air see-through, and the search reaches at most two blocks, so
			// the player must stand close to the chest.
			final Block block = player.getTargetBlock((Set<Material>) null, 2);
			final BlockState state = block.getState();
			if (state instanceof Chest) {
				final Chest chest = (Chest) state;
	            // A true result blocks the save: the chest is empty, holds a BackpackChest whose
	            // first lore line is not "Empty", or holds any TreasureChest item.
	            if (this.getBackpackChest("CHEST", chest, true)) {
	            	this.player.sendMessage("§cNot Saved - Chest empty or found Illegal Items !!");
	            	return true;
	            }
	            if (saveLoad.saveChest(chest, file, cfg)) {
	            	this.player.sendMessage(getLanguage.getMsg("chestsave").replace("%chest", this.args[2]));
	            	return true;
	            } else {
	            	this.player.sendMessage(getLanguage.getMsg("chesterror1"));
	            	return true;
	            }
			} else {
				this.player.sendMessage("§cNot Found Chest §6TargetChest <= 2 §c!!");
				return true;
			}
		}else if (this.args[1].equalsIgnoreCase("load") && this.args.length == 3) {
			if (!file.exists()) {
				this.player.sendMessage(getLanguage.getMsg("chest").replace("%chest", file.getName()));
				return true;
			}
			final Block block = this.player.getTargetBlock((Set<Material>) null, 2);
			BlockState state = block.getState();
			if (state instanceof Chest) {
				final Chest chest = (Chest) state;
				// The stored chest is written into the targeted chest; saveLoad reports success or
				// failure as a boolean.
				if (saveLoad.loadChest(this.args[2], chest, file, cfg)) {
					this.player.sendMessage(getLanguage.getMsg("chestload").replace("%chest", this.args[2]));
					return true;
				} else {
					this.player.sendMessage(getLanguage.getMsg("chesterror"));
					return true;
				}
			} else {
				this.player.sendMessage("§cNot Found Chest §6TargetChest <= 2 §c!!");
				return true;
			}
		}
		// Three arguments with an unknown subcommand end here silently.
		return true;
	}

	// check Chest is empty or contains a filled BackpackChest or a TreasureChest
	// true = not allowed to save
	private boolean getBackpackChest(final String backpack, final Chest chest, boolean checkSlot) {
		// getBlockInventory gives only this block's inventory, so for a double chest only the
		// targeted half is checked.
		final Inventory inv = chest.getBlockInventory();
		final ListIterator<ItemStack> iter = inv.iterator();
		while (iter.hasNext()) {
			final ItemStack item = iter.next();
			if (item != null) {
				// The item type is matched by material name, here CHEST; for example a chest item
				// named §6BackpackChest with first lore line "Empty" is allowed, while "3 items"
				// returns true at once.
				if (item.getType() == Material.getMaterial(backpack) && item.hasItemMeta()) {
					ItemMeta meta = item.getItemMeta();
					if (meta.hasDisplayName() && meta.getDisplayName().equals("§6BackpackChest") && meta.hasLore()) {
						List<String> lore = meta.getLore();
						String contentsString = lore.get(0);
						if (!contentsString.equals("Empty")) {
							return true;
						}
					}
					if (meta.hasDisplayName() && meta.getDisplayName().equals("§6TreasureChest")) {
						return true;
					}
				}
				// a filled slot: the chest is not empty, and the later slots are still checked
				checkSlot = false;
			}
		}
		// checkSlot is still true only if every slot was null; for an empty chest with checkSlot
		// true this returns true, one stack of dirt makes it false.
		return checkSlot;
	}

	// a chest name is a single file name inside the chest folder
	private static boolean isPlainName(final String name) {
		// The final check compares the name with what File keeps as its last path part, catching
		// any other separator the platform knows; "gold" passes, "a/gold" fails earlier.
		return !name.isEmpty() && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& new File(name).getName().equals(name);
	}

	public static void copyFile(final File in, final File out) throws IOException {
		if (out.exists()) {
			// Files.copy without a replace option fails if the target exists, so the old file is
			// deleted first; a missing target folder still throws IOException, which the callers
			// report.
			out.delete();
		}
		Files.copy(in.toPath(), out.toPath());
	}

}
