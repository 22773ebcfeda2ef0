/*
 * Handles the treasurebook subcommands for a player: listing the stored book files of the global,
 * world or region book folder, and saving, loading, removing or copying one named book file. The
 * constructor stores the arguments and sender, and execute dispatches on args[1], with args[2]
 * naming a book file inside the folder set by Config.MtpFishEvent.TreasureBookPath in the plugin
 * config. World and region folders are found by reading Config.TreasureBookPath from that world's
 * or region's config.yml, falling back to disable.yml. Book contents move between a YAML file and
 * the BookMeta of the item in the player's hand.
 */
package dordara.mtpfishingPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import jalriLin.getLanguage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class treasureBook {

	/**
	 * Set once by the constructor; execute reads args and player throughout.
	 */
	MtpFishingCommand plugin;
	Command cmd;
	String[]args;
	Player player;
	
	/**
	 * The label is accepted but not stored; args[0] holds the treasurebook word, so args[1] onward
	 * carry the action.
	 */
	public treasureBook(Command cmd, String label, String[] args, Player player, MtpFishingCommand plugin)
	{
		this.cmd=cmd;
		this.args=args;
		this.player=player;
		this.plugin=plugin;
	}

	/**
	 * Returns false only when the argument count fits no action (fewer than three after the list
	 * forms, or other than three after the copy forms); every other path returns true, including
	 * those that end with an error message.
	 */
	public boolean execute()
	{
	File file = null;
	FileConfiguration cfg = null;
	// Plain list: /mtpfish treasurebook list prints the file names in the global book folder.
	if (args[1].equalsIgnoreCase("list") && args.length==2)
	{
		File dir = new File(plugin.getConfig().getString("Config.MtpFishEvent.TreasureBookPath"));
		// mkdir creates the folder if missing (one level only), so listFiles sees a directory; a
		// fresh folder lists as [].
		dir.mkdir();
		File[] files = dir.listFiles();
		ArrayList<String> fishingTreasure = new ArrayList<String>();
		for(int i=0; i < files.length; i++)
		{
			fishingTreasure.add(files[i].getName());
		}
		player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("booklist"));
		// The list's toString gives the bracketed form, e.g. [gold.yml, ruby.yml].
		player.sendMessage("§d"+fishingTreasure);
		fishingTreasure.clear();
		return true;
	}
	
	// list world <name>: the world must have its own folder under
	// plugins/MTPPlugin-Fishing/worlds.
	if (args[1].equalsIgnoreCase("list") && args[2].equalsIgnoreCase("world") && args.length==4)
	{	
		String world = args[3];
		file = new File("plugins/MTPPlugin-Fishing/worlds/" +world);
		if (!file.isDirectory()) {
			player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", world));
			return true;
		}
		
		// config.yml is preferred and disable.yml is the fallback; either one supplies the world's
		// book folder under Config.TreasureBookPath.
		file = new File("plugins/MTPPlugin-Fishing/worlds/" +world, "config.yml");
		if (!file.exists()) {
			file = new File("plugins/MTPPlugin-Fishing/worlds/" +world, "disable.yml");
			if (!file.exists()) {
				player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", world));
				return true;
			}
		}
		
		cfg = YamlConfiguration.loadConfiguration(file);
		String path =  cfg.getString("Config.TreasureBookPath");
		file = new File(path);
		file.mkdir();
		File[] files = file.listFiles();
		ArrayList<String> fishingTreasure = new ArrayList<String>();
		for(int i=0; i < files.length; i++)
		{
		fishingTreasure.add(files[i].getName());
		}
		player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("booklist") + " §f"+world);
		player.sendMessage("§d"+fishingTreasure);
		fishingTreasure.clear();
		return true;
	}
	
	// list region <name>: needs WorldGuard and looks only in the player's current world, so the
	// folder read is regions/<current world>/<name>.
	if (args[1].equalsIgnoreCase("list") && args[2].equalsIgnoreCase("region") && args.length==4)
	{	
		if (MtpFishingCommand.getWgPlugin() == null) {
			player.sendMessage("§3[MTPPlugin-Fishing] §cWorldGuard not found !");
			player.sendMessage("§cDo not use WorldGuard RegionFishing Option");
			return true;
		}
		String world = player.getWorld().getName();
		file = new File("plugins/MTPPlugin-Fishing/regions/" + world);
		if (!file.isDirectory()) {
			player.sendMessage(getLanguage.getMsg("enableregion").replace("%world", world));
			return true;
		}
		
		file = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" +args[3], "config.yml");
		if (!file.exists()) {
			file = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" +args[3], "disable.yml");
			if (!file.exists()) {
				player.sendMessage(getLanguage.getMsg("enableregion").replace("%world", world));
				return true;
			}
		}
		
		cfg = YamlConfiguration.loadConfiguration(file);
		String path =  cfg.getString("Config.TreasureBookPath");
		file = new File(path);
		file.mkdir();
		File[] files = file.listFiles();
		ArrayList<String> fishingTreasure = new ArrayList<String>();
		for(int i=0; i < files.length; i++)
		{
		fishingTreasure.add(files[i].getName());
		}
		player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("booklist") + " §f"+world +"/"+args[3]);
		player.sendMessage("§d"+fishingTreasure);
		fishingTreasure.clear();
		return true;
	}
	
	// From here args[2] names a book file, so at least three arguments are needed.
	if (args.length < 3) return false;
	String bookPath = plugin.getConfig().getString("Config.MtpFishEvent.TreasureBookPath");
	file = new File(bookPath, args[2]);
	// Rejects names that resolve outside the book folder, such as ../x.yml, and the folder itself.
	// With no configured path the base is the working directory, and the bare name resolves there
	// too.
	if (!isInside(bookPath == null ? new File("") : new File(bookPath), file)) {
		player.sendMessage(getLanguage.getMsg("book").replace("%book", file.getName()));
		return true;
	}
	// Loaded before any existence check; for a missing file this is an empty configuration, which
	// save then fills.
	cfg = YamlConfiguration.loadConfiguration(file);
	// copy <book> world <name>: the world must be loaded on the server and have a world config
	// file.
	if (args[1].equalsIgnoreCase("copy") && args.length==5 && args[3].equalsIgnoreCase("world"))
	{
		if (!file.exists()) {
			player.sendMessage(getLanguage.getMsg("book").replace("%book", file.getName()));
			return true;
		}
		World worldArgs = Bukkit.getServer().getWorld(args[4]);
		if (worldArgs == null) {
			player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" + args[4]);
			return true;
		}
		
		File checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + args[4]);
		// This notice does not end the command; the config lookup below ends it when neither file
		// exists.
		if (!checkTarget.isDirectory()) {
			player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", args[4]));
		}
		
		checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + args[4], "config.yml");
		if (!checkTarget.exists()) {
			checkTarget = new File("plugins/MTPPlugin-Fishing/worlds/" + args[4], "disable.yml");
			if (!checkTarget.exists()) {
				player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", args[4]));
				return true;
			}
		}
		
		FileConfiguration cfgTarget = YamlConfiguration.loadConfiguration(checkTarget);
		String targetCopy = cfgTarget.getString("Config.TreasureBookPath");
		// The copy keeps the same file name and is checked against the target's book folder just
		// as the source was.
		File copyTarget = new File(targetCopy, args[2]);
		if (!isInside(targetCopy == null ? new File("") : new File(targetCopy), copyTarget)) {
			player.sendMessage("§cCopy File/Directory Error");
			return true;
		}
		
			try {
				copyFile(file, copyTarget);
			} catch (IOException e) {
				player.sendMessage("§cCopy File/Directory Error");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("bookcopy").replace("%book", file.getName()));
			player.sendMessage(ChatColor.ITALIC + "/mtpfish treasurebook list world " + args[4]);

		return true;
	}
	
	// copy <book> region <name>: the region is looked up in the player's current world through
	// checkWorld before its folder is read.
	if (args[1].equalsIgnoreCase("copy") && args.length==5 && args[3].equalsIgnoreCase("region"))
	{
		if (!file.exists()) {
			player.sendMessage(getLanguage.getMsg("book").replace("%book", file.getName()));
			return true;
		}
		
		String world = player.getWorld().getName();
		if (!checkWorld.checkWorldRegions(world, args[4], player, null, true)) {
			player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at "+world +": §a" + args[4]);
			return true;
		}
		
		File checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" +args[4]);
		if (!checkTarget.isDirectory()) {
			player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", args[4]));
		}
		
		checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" +args[4], "config.yml");
		if (!checkTarget.exists()) {
			checkTarget = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" +args[4], "disable.yml");
			if (!checkTarget.exists()) {
				player.sendMessage(getLanguage.getMsg("enableworld").replace("%world", args[4]));
				return true;
			}
		}
		FileConfiguration cfgTarget = YamlConfiguration.loadConfiguration(checkTarget);
		String targetCopy = cfgTarget.getString("Config.TreasureBookPath");
		File copyTarget = new File(targetCopy, args[2]);
		if (!isInside(targetCopy == null ? new File("") : new File(targetCopy), copyTarget)) {
			player.sendMessage("§cCopy File/Directory Error");
			return true;
		}
			try {
				copyFile(file, copyTarget);
			} catch (IOException e) {
				player.sendMessage("§cCopy File/Directory Error");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("bookcopy").replace("%book", file.getName()));
			player.sendMessage(ChatColor.ITALIC + "/mtpfish treasurebook list region " + args[4]);
			return true;
	}
	
	// remove, save and load take exactly three arguments.
	if (args.length!=3) return false;

    if (args[1].equalsIgnoreCase("remove") && args.length==3)
    {
		if (!file.exists()) {
    		player.sendMessage(getLanguage.getMsg("book").replace("%book", file.getName()));
    		return true;
    	}
		file.delete();
		player.sendMessage(getLanguage.getMsg("bookremove").replace("%book", args[2]));
    	return true;
    	
    }
    
    if (args[1].equalsIgnoreCase("save") && args.length==3)
    {
		// save never overwrites; an existing file must be removed first.
		if (file.exists()) {
    		player.sendMessage(getLanguage.getMsg("book1").replace("%book", file.getName()));
    		return true;
    	}
    	
    ItemStack item = player.getItemInHand();
	ItemMeta meta = item.getItemMeta();
	
	// When the held item has no BookMeta, save sends nothing and execution falls through to the
	// final return true.
	if (meta instanceof BookMeta)
	{
		BookMeta newBook = (BookMeta)meta;
		// The key is spelled titel, and load reads the same key, so both must change together.
		cfg.set("titel", newBook.getTitle());
		cfg.set("author", newBook.getAuthor());
		// Pages are stored as a string list, matching getStringList in load.
		cfg.set("pages", newBook.getPages());
		
		try {
			cfg.save(file);
			player.sendMessage(getLanguage.getMsg("booksave").replace("%book", args[2]));
		} catch (IOException e) {
			player.sendMessage(getLanguage.getMsg("bookerror1"));
			e.printStackTrace();
		}
		return true;
	}
	
     
    }
    
    if (args[1].equalsIgnoreCase("load") && args.length==3)
    {
    	if (!file.exists()) {
    		player.sendMessage(getLanguage.getMsg("book").replace("%book", file.getName()));
    		return true;
    	}
    	
    		ItemStack item = player.getItemInHand();
    		ItemMeta meta = item.getItemMeta();
    	

    		
    		// load only rewrites an item already holding BookMeta, such as a written book; other
    		// items get the bookerror message.
    		if (meta instanceof BookMeta)
    		{
    			BookMeta newBook = (BookMeta)meta;
    			newBook.setTitle(cfg.getString("titel"));
    			newBook.setAuthor(cfg.getString("author"));
    			newBook.setPages(cfg.getStringList("pages"));

    			player.sendMessage(getLanguage.getMsg("bookload").replace("%book", args[2]));
    			// getItemMeta returns a copy, so the edited meta reaches the held item only
    			// through setItemMeta.
    			item.setItemMeta(meta);
    			return true;
    		}
    		else
    		{
    			player.sendMessage(getLanguage.getMsg("bookerror"));
    			return true;
    		}
    }
		
	return true;
	}
	
	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first; true only
	 * for a strict descendant. E.g. base books with child books/a.yml gives true, books/../a.yml
	 * gives false. Any IOException counts as outside.
	 */
	private static boolean isInside(File base, File child)
	{
		try {
			java.nio.file.Path basePath = base.getCanonicalFile().toPath();
			java.nio.file.Path childPath = child.getCanonicalFile().toPath();
			return childPath.startsWith(basePath) && !childPath.equals(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	public static void copyFile(File in, File out)
            throws IOException 
    {
		
		// Files.copy without options fails when the target exists, so an existing copy is deleted
		// first, making copy an overwrite.
		if (out.exists()) out.delete();
		
		Files.copy(in.toPath(), out.toPath());

    }
}
