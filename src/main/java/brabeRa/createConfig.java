package brabeRa;

import dordara.mtpfishingPlugin.MtpFishingCommand;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Writes the plugin's default settings and the plugin.yml layout, and creates per-path fishing
 * configs; every write fails silently.
 */
public class createConfig {

    /**
     * Only missing keys receive these defaults. Values already in the server's config are kept,
     * because copyDefaults copies a default only where no value is set.
     */
    public static void loadConfig(MtpFishingCommand plugin) {
        
        String strPath = "Config.AutoUpdate";
        plugin.getConfig().addDefault(strPath, true);
        
        String strPath2 = "Config.Language";
        plugin.getConfig().addDefault(strPath2, "ger");
        
        String strPath3 = "Config.MtpFishEvent.Recipe";
        plugin.getConfig().addDefault(strPath3, false);
        
        String strPath4 = "Config.MtpFishEvent.Cost";
        plugin.getConfig().addDefault(strPath4, "diamond:5");
        
        String strPath5 = "Config.MtpFishEvent.TreasureBookPath";
        plugin.getConfig().addDefault(strPath5, "plugins/MTPPlugin-Fishing/treasurebook");
        
        String strPath6 = "Config.MtpFishEvent.TreasureChestPath";
        plugin.getConfig().addDefault(strPath6, "plugins/MTPPlugin-Fishing/treasurechest");
        
        String strPath7 = "Config.MtpFishEvent.RegionFishing";
        plugin.getConfig().addDefault(strPath7, false);
        
        String strPath8 = "Config.MtpFishEvent.WorldFishing";
        plugin.getConfig().addDefault(strPath8, true);
        
        String strPath9 = "Config.MtpFishEvent.BiomFishing";
        plugin.getConfig().addDefault(strPath9, false);

        // Without this, addDefault values stay in memory and never reach the saved file.
        plugin.getConfig().options().copyDefaults(true);

        // A failed save is swallowed, so the plugin still runs with the in-memory defaults.
        try {
            plugin.saveConfig();
        } catch (Exception e) {
        	
        }
    }
    
    public static void loadPluginYml(MtpFishingCommand plugin) {
        File file = new File("plugins/MTPPlugin-Fishing/plugin.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Clearing these sections makes the defaults below rebuild them in full each time, because
        // copyDefaults would leave existing entries untouched.
        if (file.exists()) {
            cfg.set("commands", null);
            cfg.set("permissions", null);
        }
        cfg.addDefault("name", "MTPPlugin-Fishing");
        // Clearing the key first forces the version default to replace whatever the file held.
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

        cfg.options().copyDefaults(true);

        try {
        	cfg.save(file);
        } catch (Exception e) {
        	
        }
    }
    
    /**
     * Each treasurePath gets its own config.yml. For treasurePath "x", the book path defaults to
     * "x/treasurebook" and the chest path to "x/treasurechest".
     */
    public static void loadFishingConfig(String treasurePath) {

    	File file = new File(treasurePath + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String strPath0 = "Config.FisginhBiome";
        cfg.addDefault(strPath0, null);
        
        String strPath1 = "Config.Messages";
        cfg.addDefault(strPath1, true);
        
        String strPath2 = "Config.Saying";
        cfg.addDefault(strPath2, true);
        
        String strPath3 = "Config.SayingNumber";
        cfg.addDefault(strPath3, 41);
        
        String strPath4 = "Config.Probability";
        cfg.addDefault(strPath4, 99);

        String strPath5 = "Config.FishingItems";
        cfg.addDefault(strPath5, true);

        String strPath6 = "Config.EnchantmentItems";
        cfg.addDefault(strPath6, false);
        
        String strPath7 = "Config.EnchantmentBook";
        cfg.addDefault(strPath7, false);
        
        String strPath8 = "Config.EnchantmentPotion";
        cfg.addDefault(strPath8, false);
        
        String strPath9 = "Config.SpawnEggs";
        cfg.addDefault(strPath9, false);
        
        String strPath10 = "Config.TreasureBook";
        cfg.addDefault(strPath10, false);

        String strPath11 = "Config.TreasureBookPath";
        cfg.addDefault(strPath11, treasurePath + "/treasurebook");

        String strPath12 = "Config.TreasureDeleteBook";
        cfg.addDefault(strPath12, false);

        String strPath13 = "Config.TreasureChest";
        cfg.addDefault(strPath13, false);

        String strPath14 = "Config.TreasureChestPath";
        cfg.addDefault(strPath14, treasurePath + "/treasurechest");

        String strPath15 = "Config.TreasureDeleteChest";
        cfg.addDefault(strPath15, false);

        String strPath16 = "Config.FishingBlocks";
        cfg.addDefault(strPath16, false);

        String strPath17 = "Config.IndividualFishing";
        cfg.addDefault(strPath17, false);

        String strPath18 = "Config.IndividualFishingTable";
        cfg.addDefault(strPath18, 1);

        String strPath19 = "Config.FishingBiome";
        cfg.addDefault(strPath19, false);

        String strPath20 = "Config.DisableMinecraftFeatures";
        cfg.addDefault(strPath20, false);

        // Keys already present in an existing file keep their values; only absent keys are added.
        cfg.options().copyDefaults(true);

        try {
        	cfg.save(file);
        } catch (Exception e) {
        	
        }
    }

}
