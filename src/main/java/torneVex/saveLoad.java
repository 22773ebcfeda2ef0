/*
 * Moves chest contents between chest blocks and YAML files, storing each slot under a "Contents"
 * section keyed by its index. saveChest writes the contents and then empties the chest, and both
 * loadChest methods fill a chest from a loaded configuration. saveChestLore copies a saved file
 * into a temp folder and returns a chest item whose first lore line names that copy. The
 * item-based loadChestPlace then reads the named file back into a placed chest and deletes it, so
 * it relies on saveChestLore having run first.
 */
package torneVex;

import dordara.mtpfishingPlugin.MtpFishingCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class saveLoad {

	public saveLoad(MtpFishingCommand plugin) {

	}
	
	/**
	 * An item in slot 3 is stored as Contents.3 and empty slots are skipped; the chest is cleared
	 * only after the save succeeds, so a failure leaves the items in place.
	 */
	public static boolean saveChest(Chest chest, File file, FileConfiguration cfg) {
		try {
	        Inventory inv = chest.getBlockInventory();
	        
	        ConfigurationSection sectionContents = cfg.createSection("Contents");
        	for(int i=0; i<inv.getContents().length; i++) {
        		if(inv.getContents()[i] != null) {
        			sectionContents.set(String.valueOf(i), inv.getContents()[i]);
        		}
        	}

            cfg.save(file);
			
		} catch (Exception e) {
            System.err.println("File TreasureChest Save ERROR: " + e);
            return false;
		}
        chest.getBlockInventory().clear();
        return true;
	}
	
	/**
	 * Slots without a stored entry stay empty; a file with no Contents section makes the section
	 * null, and the exception is caught and reported as false.
	 */
	public static boolean loadChest(String args, Chest chest, File file, FileConfiguration cfg) {
		try {
	        ItemStack[] contentList = new ItemStack[chest.getBlockInventory().getContents().length];
	        
	        ConfigurationSection sectionContents = cfg.getConfigurationSection("Contents");
	        for(int i=0; i<chest.getBlockInventory().getContents().length; i++) {
	            ItemStack stack = sectionContents.getItemStack(String.valueOf(i));
	            
	            if(stack != null) {
	            	contentList[i] = stack;
	            }
        	}

	        chest.getBlockInventory().setContents(contentList);
	        
		} catch (Exception e) {
            System.err.println("File TreasureChest Load ERROR: " + e);
            return false;
		}
		return true;
	}

	/**
	 * Same load as loadChest, but failures are only printed and nothing is returned.
	 */
	public static void loadChestPlace(String args, Chest chest, File file, FileConfiguration cfg) {
		try {
	        ItemStack[] contentList = new ItemStack[chest.getBlockInventory().getContents().length];
	        
	        ConfigurationSection sectionContents = cfg.getConfigurationSection("Contents");
	        for(int i=0; i<chest.getBlockInventory().getContents().length; i++) {
	            ItemStack stack = sectionContents.getItemStack(String.valueOf(i));
	            contentList[i] = stack;
        	}

	        chest.getBlockInventory().setContents(contentList);
	        
		} catch (Exception e) {
            System.err.println("File TreasureChest Load ERROR: " + e);
		}
	}
	
	public static ItemStack saveChestLore(FileConfiguration cfg, File file) {
		
		List<String> lore = new ArrayList<String>();
        ItemStack item = new ItemStack(Material.CHEST, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§6TreasureChest");

	    // A throwaway chest inventory supplies the standard slot count for reading the saved
	    // contents.
	    Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST);
        ItemStack[] contentList = new ItemStack[inv.getContents().length];
        
        ConfigurationSection sectionContents = cfg.getConfigurationSection("Contents");
        for(int i=0; i<inv.getContents().length; i++) {
            ItemStack stack = sectionContents.getItemStack(String.valueOf(i));
            if(stack != null) {
            	contentList[i] = stack;
            }
    	}
        // The array's identity string serves as the temp file name and lore key
        String save = contentList.toString().replace("[Lorg.bukkit.inventory.ItemStack;", "");
    	lore.add(save);

        String defaultFile = file.toString();
 
		try {
	        File tempDir = new File("plugins/MTPPlugin-Fishing/temp");
	        tempDir.mkdirs();
	        
	        // The temp copy keeps the source file; append mode means a name collision would add to
	        // an existing temp file.
	        copyFiles.externCopy(defaultFile, "plugins/MTPPlugin-Fishing/temp/" + save, true, false);
		} catch (IOException e) {
            System.err.println("File TreasureChest SavedLore ERROR: " + e);
            // No item is produced when the copy fails, so callers must handle null.
            return null;
		}
        
        meta.setLore(lore);
        item.setItemMeta(meta);
        
        return item;

	}
	
	/**
	 * Reads the temp file named by the item's first lore line; no exceptions are caught here, so
	 * an item with no lore makes this method throw.
	 */
	public static void loadChestPlace(Chest chest, ItemStack item) {

        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();

        String contentsString = lore.get(0);

        if(contentsString == null) {
        	return;} ;
        
	    ItemStack[] contentList = new ItemStack[chest.getBlockInventory().getContents().length];

        File tempDir = new File("plugins/MTPPlugin-Fishing/temp");
        File file = new File(tempDir, contentsString);
        // Rejects lore names that resolve outside the temp folder, such as "../config.yml".
        if(!isInsideFolder(tempDir, file)) { return;
        }
        if(!file.exists()) { return;
        }

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        
        ConfigurationSection sectionContents = cfg.getConfigurationSection("Contents");
        for(int i=0; i<chest.getBlockInventory().getContents().length; i++) {
            ItemStack stack = sectionContents.getItemStack(String.valueOf(i));
            if(stack != null) {
            	contentList[i] = stack;
            }
    	}

        // Deleting the file means later placements of the same item find nothing and return
        // without changing the chest.
        file.delete();
        
        chest.getBlockInventory().setContents(contentList);
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath() + File.separator;
			// The separator is appended so that "temp2/x" is not accepted just because it starts
			// with "temp"; canonical paths resolve ".." and links first.
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}
	
}
