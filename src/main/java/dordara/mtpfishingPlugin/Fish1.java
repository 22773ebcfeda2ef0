/*
 * Turns a fished-up item into a random catch picked from configuration tables, for a world or for
 * a named region inside it. The caller builds a Fish1 with the caught Item entity, the player and
 * where the catch happened, then calls execute. execute reads the per-world or per-region config
 * and tables plus the shared fishingTable, draws a name, and rewrites the Item's stack in place.
 * Special names (written book, chest, enchanted book, potion, spawn egg) go through their own
 * branches, and the nextFree flag tells the generic steps at the end whether a branch already set
 * the item.
 */
package dordara.mtpfishingPlugin;

import torneVex.saveLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jalriLin.getLanguage;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Fish1 {
	
	MtpFishingCommand plugin;
	Player eventPlayer;
	Item item;
	
	/**
	 * Chooses the config folder: true reads regions/<world>/<regionName>, false reads
	 * worlds/<world>; regionName is used only when this is true.
	 */
	boolean regionevent;
	String regionName;
	String world;
	
	/**
	 * Material name of the drawn catch, set in execute and replaced by RAW_FISH when no stack can
	 * be built from it.
	 */
	String itemname;
	/**
	 * True once a plain catch was drawn and no special branch has set the item yet; each special
	 * branch that builds the item sets it to false, so the generic steps at the end leave that
	 * item alone.
	 */
	boolean nextFree;
	/**
	 * Only stores its arguments; all file reading and random draws happen in execute.
	 */
	public Fish1(Item item, Player eventPlayer, MtpFishingCommand plugin,boolean regionevent,String regionName,String world) {
		this.eventPlayer = eventPlayer;
		this.plugin = plugin;
		this.item = item;
		this.regionevent = regionevent;
		this.regionName = regionName;
		this.world = world;
	}
	/**
	 * Returns true on every path, including after any exception, so the result carries no success
	 * information; the only effects are messages to the player and changes to the Item's stack.
	 * Files are read on each call, so edits to the tables take effect on the next catch.
	 */
	public boolean execute() {
		
		try {
			File fishingConfigTable;	
			FileConfiguration fishingConfigTableCfg;
			FileConfiguration configCfg;
			// Both config.yml and fishingConfigTable.csv come from the same folder, and the .csv
			// file is parsed with YamlConfiguration, so its contents must be YAML keys and lists.
			if (regionevent) {
				fishingConfigTable = new File("plugins/MTPPlugin-Fishing/regions/" + world +
						"/" + regionName, "fishingConfigTable.csv");
				fishingConfigTableCfg = YamlConfiguration.loadConfiguration(fishingConfigTable);
				
				File configFile = new File("plugins/MTPPlugin-Fishing/regions/" + world +
						"/" + regionName, "config.yml");
				configCfg = YamlConfiguration.loadConfiguration(configFile);
			} else {
				File configFile = new File("plugins/MTPPlugin-Fishing/worlds/" + world,  "config.yml");
				configCfg = YamlConfiguration.loadConfiguration(configFile);
				fishingConfigTable = new File("plugins/MTPPlugin-Fishing/worlds/" + world, "fishingConfigTable.csv");
				 fishingConfigTableCfg = YamlConfiguration.loadConfiguration(fishingConfigTable);
			}
			Random wuerfel = new Random(); 
			Random wshort = new Random();
			Random wmsg = new Random();
			Random eid = new Random();
			Random ev = new Random();
			PlayerInventory pi = eventPlayer.getInventory();
			// firstEmpty returns -1 when every slot is taken; the catch is then left unchanged
			// and, if Config.Messages is on, three notices are sent.
			if (pi.firstEmpty() == -1) {
				if (configCfg.getBoolean("Config.Messages")) {
					eventPlayer.sendMessage(getLanguage.getMsg("f1"));
					eventPlayer.sendMessage(getLanguage.getMsg("f2"));
					eventPlayer.sendMessage(getLanguage.getMsg("f3"));
					return true;
				} else {
					return true;
				}
			}

			// The shared table at the plugin root holds the item, block, enchantment and meta
			// lists for every world and region, while the folder's fishingConfigTable supplies the
			// exclusion lists and the individual tables.
			File fishingTable = new File("plugins/MTPPlugin-Fishing", "fishingTable.csv");
			FileConfiguration fishingTableCfg = YamlConfiguration.loadConfiguration(fishingTable);
			
			//EnchantmentItems
			int enchantmentsize = fishingTableCfg.getInt("Enchantment");
			// enchantmentsize and enchantmentvaluessize are upper bounds for nextInt below, drawn
			// only with Config.EnchantmentItems on; then a value of 0 (or a missing key) makes nextInt
			// throw, and the outer catch ends the catch silently.
			int enchantmentvaluessize = fishingConfigTableCfg.getInt("EnchantmentValues");
				
			//Fishing
			if (configCfg.getBoolean("Config.FishingItems") && !configCfg.getBoolean("Config.IndividualFishing")) {
				// Item-Table and Block-Table combine into one pool when both are on, and a name
				// listed twice is drawn twice as often; for example three items plus two blocks
				// give each name a 1 in 5 chance.
				fishingAllTable.addAll(fishingTableCfg.getStringList("Item-Table"));
				fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoItems"));
			}
			if (configCfg.getBoolean("Config.FishingBlocks") && !configCfg.getBoolean("Config.IndividualFishing")) {
				fishingAllTable.addAll(fishingTableCfg.getStringList("Block-Table"));
				fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoBlocks"));
			}
			// An individual table is used only when both FishingItems and FishingBlocks are off;
			// with Config.IndividualFishingTable set to 2 the pool is the list under
			// IndividualFishingTable_2. If IndividualFishing is on together with either flag,
			// nothing is added and the empty-pool return below leaves the catch unchanged.
			if (configCfg.getBoolean("Config.IndividualFishing") && !configCfg.getBoolean("Config.FishingBlocks")
					&& !configCfg.getBoolean("Config.FishingItems")) {
				int setfishingtable = configCfg.getInt("Config.IndividualFishingTable");
				fishingAllTable.addAll(fishingConfigTableCfg.getStringList("IndividualFishingTable_" + setfishingtable));
			}
			if (fishingAllTable.size() == 0) {
				fishingAllTable.clear();
				fishingAllNo.clear();
				return true;
			}
			// zahl indexes the pool uniformly, and newshort (1 to 200) becomes the durability of
			// plain catches. The two enchantment draws give 1 to enchantmentsize and 1 to
			// enchantmentvaluessize, or 0 when Config.EnchantmentItems is off.
			int zahl = 0 + wuerfel.nextInt(fishingAllTable.size());
			int newshort = 1 + wshort.nextInt(200);
			int enchantmentstring = configCfg.getBoolean("Config.EnchantmentItems") ? 1 + eid.nextInt(enchantmentsize) : 0;
			int enchantmentvalues = configCfg.getBoolean("Config.EnchantmentItems") ? 1 + ev.nextInt(enchantmentvaluessize) : 0;
			
			
			itemname = fishingAllTable.get(zahl);	
			
			// Material.getMaterial gives no material for an unknown name; if building a stack from
			// the result throws, the catch falls back to RAW_FISH, and that fallback name is what
			// the exclusion check below tests.
			try {
				new ItemStack(Material.getMaterial(itemname));
			} catch (Exception e) {
				itemname = "RAW_FISH";
			}
			// A name on the folder's No lists cancels the catch: the item stays as fished and only
			// message f7 may be sent. The lists are cleared on both sides, since the branches
			// below reuse them with indices starting at 0.
			if (fishingAllNo.contains(itemname)) {
				fishingAllTable.clear();
				fishingAllNo.clear();
				if ( configCfg.getBoolean("Config.Messages")) {
					eventPlayer.sendMessage(getLanguage.getMsg("f7"));
				}
				return true;
			} else {
				fishingAllTable.clear();
				fishingAllNo.clear();
				nextFree = true;	
			}
			
			if ((configCfg.getBoolean("Config.TreasureBook")) && (itemname.equals("WRITTEN_BOOK"))) {
					
					// The book folder's file names are collected into the emptied pool so that
					// index treasuremetafile points at one of them; each file is read as YAML with
					// the keys titel, author and pages.
					File f = new File(configCfg.getString("Config.TreasureBookPath"));
					File[] files = f.listFiles();
					
					int g;
					int treasurebook = 0;
					
					// A missing book folder gives no files.
					for(g = 0;files != null && g<files.length;g++) {
						fishingAllTable.add(files[g].getName());
						treasurebook++;
					}
					// With no files found the branch does nothing and nextFree stays true, so the
					// generic steps below turn the catch into a plain WRITTEN_BOOK.
					if (treasurebook != 0) {
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f8"));
						}
					Random treasuremeta = new Random(); 
					int treasuremetafile = 0 + treasuremeta.nextInt(treasurebook);
					String bookname = fishingAllTable.get(treasuremetafile);
					File file = new File(configCfg.getString("Config.TreasureBookPath"),bookname);
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					
					ItemStack item1 = new ItemStack(Material.WRITTEN_BOOK, 1);
			        ItemMeta meta = item1.getItemMeta();
			        BookMeta newBook = (BookMeta) meta;
			        newBook.setTitle(cfg.getString("titel"));
			        newBook.setAuthor(cfg.getString("author"));
			        newBook.setPages(cfg.getStringList("pages"));
			        item1.setItemMeta(meta);
			        item.setItemStack(item1);
			        nextFree = false;
			        // Deleting the file after use means the same book cannot be drawn again.
			        if (configCfg.getBoolean("Config.TreasureDeleteBook")) {
			        	file.delete();
			        }
			        
					}
					fishingAllTable.clear();
					treasurebook = 0;
			}
			// Same pattern as the book branch, but the stack comes from saveLoad.saveChestLore;
			// when that returns null the fished item is kept, yet nextFree is still cleared, so
			// the generic steps do not turn it into a chest.
			if ((configCfg.getBoolean("Config.TreasureChest")) && (itemname.equals("CHEST"))) {
				
				File f = new File(configCfg.getString("Config.TreasureChestPath"));
				File[] files = f.listFiles();
				
				int g;
				int treasurechest = 0;
				
				for(g = 0;files != null && g<files.length;g++) {
					fishingAllTable.add(files[g].getName());
					treasurechest++;
				}
				if (treasurechest != 0) {
					if ( configCfg.getBoolean("Config.Messages")) {
						eventPlayer.sendMessage(getLanguage.getMsg("f9"));
					}
				Random treasuremeta = new Random(); 
				int treasuremetafile = 0 + treasuremeta.nextInt(treasurechest);
				String chestname = fishingAllTable.get(treasuremetafile);
				File file = new File(configCfg.getString("Config.TreasureChestPath"),chestname);
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				ItemStack item1 = saveLoad.saveChestLore(cfg,file);
				if (item1 != null) {
					item.setItemStack(item1);
					}
				 nextFree = false;
				 if (configCfg.getBoolean("Config.TreasureDeleteChest")) {
					 file.delete();
				    }
				}
				fishingAllTable.clear();
				treasurechest = 0;
			}
			// Picks an enchantment name from the shared EnchantmentBook_META list and applies it
			// at level 1 to 4 with addUnsafeEnchantment; an empty list makes nextInt throw and
			// ends in the outer catch. A name on NoEnchantmentBook_META leaves nextFree true, so
			// the generic steps below still handle the book.
			if (( configCfg.getBoolean("Config.EnchantmentBook")) && (itemname.equals("ENCHANTED_BOOK"))) {
					fishingAllTable.addAll(fishingTableCfg.getStringList("EnchantmentBook_META"));
					fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoEnchantmentBook_META"));
					Random bookmeta = new Random(); 
					int bookmetasize = fishingAllTable.size();
					int randombookmeta = 0 + bookmeta.nextInt(bookmetasize);
					String bookmetaname = fishingAllTable.get(randombookmeta);

					if (fishingAllNo.contains(bookmetaname)) {
					} else {
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f4"));
						}
						Random bookmetaenchantment = new Random(); 
						int bookmetavalues = 1 + bookmetaenchantment.nextInt(4);
						item.getItemStack().setType(Material.getMaterial(itemname));
						item.getItemStack().addUnsafeEnchantment(Enchantment.getByName(bookmetaname), bookmetavalues);
						nextFree = false;
					}
					fishingAllTable.clear();
					fishingAllNo.clear();
			} 
			// The potion name and its ID are picked by the same index, so EnchantmentPotion_META
			// and EnchantmentPotion_META_ID must list entries in matching order: index 2 in the
			// name list uses the third ID, which is written as the stack's durability.
			if (( configCfg.getBoolean("Config.EnchantmentPotion")) && (itemname.equals("POTION"))) {
					fishingAllTable.addAll(fishingTableCfg.getStringList("EnchantmentPotion_META"));
					fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoEnchantmentPotion_META"));
					Random potionmeta = new Random(); 
					int potionmetasize = fishingAllTable.size();
					int randompotionmeta = 0 + potionmeta.nextInt(potionmetasize);
					String potionmetaname = fishingAllTable.get(randompotionmeta);

					if (fishingAllNo.contains(potionmetaname)) {
					} else {
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f4"));
						}
						item.getItemStack().setType(Material.getMaterial(itemname));
						fishingIntegerTable.addAll(fishingTableCfg.getIntegerList("EnchantmentPotion_META_ID"));
						int potionmetaid = fishingIntegerTable.get(randompotionmeta);
						item.getItemStack().setDurability((short) potionmetaid);
						nextFree = false;
					}
					fishingIntegerTable.clear();
					fishingAllTable.clear();
					fishingAllNo.clear();
			} 
			
			// Same parallel-list rule as the potion branch, with SpawnEgg_META and
			// SpawnEgg_META_ID; the chosen ID becomes the egg's durability.
			if (( configCfg.getBoolean("Config.SpawnEggs")) && (itemname.equals("MONSTER_EGG"))) {
					fishingAllTable.addAll(fishingTableCfg.getStringList("SpawnEgg_META"));
					fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoSpawnEgg_META"));
					
					Random spawneggmeta = new Random(); 
					int spawneggmetasize = fishingAllTable.size();
					int randomspawneggmeta = 0 + spawneggmeta.nextInt(spawneggmetasize);
					String spawneggmetaname = fishingAllTable.get(randomspawneggmeta);

					if (fishingAllNo.contains(spawneggmetaname)) {
					} else {
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f5"));
						}
						item.getItemStack().setType(Material.getMaterial(itemname));
						fishingIntegerTable.addAll(fishingTableCfg.getIntegerList("SpawnEgg_META_ID"));
						int spawneggmetaid = fishingIntegerTable.get(randomspawneggmeta);
						item.getItemStack().setDurability((short) spawneggmetaid);
						nextFree = false;
					}
					fishingIntegerTable.clear();
					fishingAllTable.clear();
					fishingAllNo.clear();
			} 
			// Runs only when no special branch built the item. The catch is enchanted only if its
			// name appears in EnchantmentItems and in the list named after the drawn enchantment,
			// and is absent from NoEnchantmentItems; otherwise it becomes a plain stack of the
			// drawn material.
			if ( configCfg.getBoolean("Config.EnchantmentItems") && (nextFree)) {
					fishingAllNo.addAll(fishingConfigTableCfg.getStringList("NoEnchantmentItems"));
					// Check whether the item can get the randomly chosen enchantment
					List<String> itemsenchantmentname = fishingTableCfg.getStringList("EnchantmentItems");
					// enchantmentstring (1..enchantmentsize) is a numeric key in fishingTable whose
					// value is an enchantment name; that name is itself a key listing the items
					// allowed to carry it.
					String enchantment = fishingTableCfg.getString("" + enchantmentstring);
					List<String> enchantmentname = fishingTableCfg.getStringList(""+ enchantment);
					if (itemsenchantmentname.contains(itemname) && enchantmentname.contains(itemname) && !fishingAllNo.contains(itemname)) {
						//Enchantment Items
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f4"));
						}
						item.getItemStack().setType(Material.getMaterial(itemname));
						// The level is the earlier draw of 1 to enchantmentvaluessize, and the
						// random durability of 1 to 200 is applied as well.
						item.getItemStack().addUnsafeEnchantment(Enchantment.getByName(enchantment), enchantmentvalues);
						item.getItemStack().setDurability((short) newshort);
						eventPlayer.sendMessage("" + enchantment);
						
					} else {
						if ( configCfg.getBoolean("Config.Messages")) {
							eventPlayer.sendMessage(getLanguage.getMsg("f5"));
						}
						item.getItemStack().setType(Material.getMaterial(itemname));
						// POTION and MONSTER_EGG keep the durability they already have instead of
						// a random one, since for them it selects the variant rather than wear.
						if ((itemname.equals("POTION")) || (itemname.equals("MONSTER_EGG"))) {
						} else {
							item.getItemStack().setDurability((short) newshort);
						}
						
					}
				fishingAllNo.clear();
			}
			
			
			// The same plain-stack path as above, used when enchanted catches are off; the POTION
			// and MONSTER_EGG durability rule applies here too.
			if ( !configCfg.getBoolean("Config.EnchantmentItems") && (nextFree)) {
					if ( configCfg.getBoolean("Config.Messages")) {
						eventPlayer.sendMessage(getLanguage.getMsg("f5"));
					}
					item.getItemStack().setType(Material.getMaterial(itemname));
					if ((itemname.equals("POTION")) || (itemname.equals("MONSTER_EGG"))) {		
					} else {
						item.getItemStack().setDurability((short) newshort);
					}
			}
			
					//Messages
					if ( configCfg.getBoolean("Config.Saying")) {
						// Picks one of the language keys fish1 to fishN, for example fish1 to
						// fish5 when SayingNumber is 5. The item is already set by this point, so
						// an exception here (a SayingNumber of 0 makes nextInt throw) only drops
						// the message.
						int saying = configCfg.getInt("Config.SayingNumber");
						int msg = 1 + wmsg.nextInt(saying);
						eventPlayer.sendMessage(getLanguage.getMsg("fish" + msg));
					}
				return true;
		} catch (Exception ne) {
			return true;
		}
		
		
	}
			/**
			 * Scratch lists shared by all steps of execute: the pool of names, the exclusion
			 * names, and the IDs paired with meta names. Each step that fills them clears them
			 * before the next step, so indices drawn in a step match the list that step built.
			 */
			ArrayList<String> fishingAllNo = new ArrayList<String>();
			ArrayList<String> fishingAllTable = new ArrayList<String>();
			ArrayList<Integer> fishingIntegerTable = new ArrayList<Integer>();
}
