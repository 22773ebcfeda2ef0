/*
 * Writes default settings into three YAML files: the plugin's main config, a plugin.yml under
 * plugins/MTPPlugin-Fishing, and a config.yml inside a given treasure directory. Each method gets
 * a configuration, registers defaults with addDefault and enables copyDefaults. It then saves, so
 * keys missing from the file are filled in and values already there stay. The methods share no
 * state and can be called in any order.
 */
package brabeRa;

import dordara.mtpfishingPlugin.MtpFishingCommand;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class createConfig {

    /**
     * Works on the plugin's own config object and writes through saveConfig, so the defaults land
     * in the plugin's normal config file.
     */
    public static void loadConfig(MtpFishingCommand plugin) {
        
        plugin.getConfig().addDefault("Config.AutoUpdate", true);
        
        plugin.getConfig().addDefault("Config.Language", "ger");
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.Recipe", false);
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.Cost", "diamond:5");
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.TreasureBookPath", "plugins/MTPPlugin-Fishing/treasurebook");
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.TreasureChestPath", "plugins/MTPPlugin-Fishing/treasurechest");
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.RegionFishing", false);
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.WorldFishing", true);
        
        plugin.getConfig().addDefault("Config.MtpFishEvent.BiomFishing", false);

        // Without copyDefaults the defaults would only answer lookups and would never be written
        // out on save.
        plugin.getConfig().options().copyDefaults(true);

        // Any exception from saving is caught and discarded, so the method returns normally either
        // way.
        try {
            plugin.saveConfig();
        } catch (Exception e) {
        	
        }
    }
    
    /**
     * Builds the descriptor at a fixed relative path, loading the existing file if present;
     * loadConfiguration yields an empty configuration when the file does not exist.
     */
    public static void loadPluginYml(MtpFishingCommand plugin) {
        File file = new File("plugins/MTPPlugin-Fishing/plugin.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Clearing these sections on an existing file makes the defaults below rebuild them, so
        // entries absent from the list here are removed instead of kept.
        if (file.exists()) {
            cfg.set("commands", null);
            cfg.set("permissions", null);
        }
        cfg.addDefault("name", "MTPPlugin-Fishing");
        // Setting version to null first means the default always wins, so the stored version is
        // replaced on every run while other keys keep their saved values.
        cfg.set("version", null);
        cfg.addDefault("version", 0.6);
        cfg.addDefault("description", "MtpFishingCommand");
        cfg.addDefault("author", "Plugin Author");
        cfg.addDefault("website", "http://fishing-plugin.example");
        cfg.addDefault("main", "dordara.mtpfishingPlugin.MtpFishingCommand\n");
        
        cfg.addDefault("commands.mtpfish.description", "Fish Commands");
        cfg.addDefault("commands.mtpfish.usage", "/mtpfish <help>");
        
        cfg.addDefault("permissions.mtpfish_event.description", "Gives access for player Commands treasurebook|treasurechest");
        cfg.addDefault("permissions.mtpfish_worldevent.description", "Gives access for player fishing at Worlds");
        cfg.addDefault("permissions.mtpfish_regionevent.description", "Gives access for player fishing at Regions");
        cfg.addDefault("permissions.mtpfish_givefishingrod.description", "Gives access for player give ItemFishingRod no Cost");
        cfg.addDefault("permissions.mtpfish_buyfishingrod.description", "Gives access for player give ItemFishingRod with Cost");
        cfg.addDefault("permissions.mtpfish_admin.description", "Gives access for Admin Command reload|update|apiname|apigive and create|delete|disable|enable <world|region> <worldname|regionname>");

        // Copies every default above into the file on save, filling only keys that are still
        // unset.
        cfg.options().copyDefaults(true);

        // A failed save is swallowed, leaving no trace for the caller.
        try {
        	cfg.save(file);
        } catch (Exception e) {
        	
        }
    }
    
    /**
     * treasurePath is a directory without a trailing slash; the file is its config.yml, and the
     * two sub-paths below are built the same way.
     */
    public static void loadFishingConfig(String treasurePath) {

    	File file = new File(treasurePath + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        cfg.addDefault("Config.FisginhBiome", null);
        
        cfg.addDefault("Config.Messages", true);
        
        cfg.addDefault("Config.Saying", true);
        
        cfg.addDefault("Config.SayingNumber", 41);
        
        cfg.addDefault("Config.Probability", 99);

        cfg.addDefault("Config.FishingItems", true);

        cfg.addDefault("Config.EnchantmentItems", false);
        
        cfg.addDefault("Config.EnchantmentBook", false);
        
        cfg.addDefault("Config.EnchantmentPotion", false);
        
        cfg.addDefault("Config.SpawnEggs", false);
        
        cfg.addDefault("Config.TreasureBook", false);

        // For treasurePath "plugins/X" this default becomes "plugins/X/treasurebook".
        cfg.addDefault("Config.TreasureBookPath", treasurePath + "/treasurebook");

        cfg.addDefault("Config.TreasureDeleteBook", false);

        cfg.addDefault("Config.TreasureChest", false);

        // Same derivation as the book path, giving "plugins/X/treasurechest" for "plugins/X".
        cfg.addDefault("Config.TreasureChestPath", treasurePath + "/treasurechest");

        cfg.addDefault("Config.TreasureDeleteChest", false);

        cfg.addDefault("Config.FishingBlocks", false);

        cfg.addDefault("Config.IndividualFishing", false);

        cfg.addDefault("Config.IndividualFishingTable", 1);

        cfg.addDefault("Config.FishingBiome", false);

        cfg.addDefault("Config.DisableMinecraftFeatures", false);

        cfg.options().copyDefaults(true);

        try {
        	cfg.save(file);
        } catch (Exception e) {
        	
        }
    }

}
