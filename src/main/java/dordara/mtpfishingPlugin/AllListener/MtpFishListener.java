package dordara.mtpfishingPlugin.AllListener;

import torneVex.saveLoad;

import dordara.mtpfishingPlugin.Fish1;
import dordara.mtpfishingPlugin.MtpFishingCommand;
import dordara.mtpfishingPlugin.checkWorld;
import dordara.mtpfishingPlugin.weightedRandom;

import java.io.File;

import jalriLin.getLanguage;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles fishing with the plugin rod and the placing of saved treasure chests.
 */
public class MtpFishListener implements Listener{
	public MtpFishingCommand plugin;
	
	//Register Events
	public MtpFishListener(MtpFishingCommand plugin){
		this.plugin = plugin;
		// Creating the listener is what registers it, so no separate registration call is needed.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	
	//Player Fishing Event
	@EventHandler(priority = EventPriority.NORMAL)
	public boolean onPlayerFishing(PlayerFishEvent event) {
		String displayName;
		String world,regionName="";
		final Player eventPlayer = event.getPlayer();
		boolean worldevent;
		boolean regionevent;

		//Event Cancelled return true
		if(event.isCancelled()){
			return true;
		}
		//Config Override return true
		if(!plugin.worldFishing && !plugin.regionFishing){
			return true;
		}
		
		//keine ItemMeta in Hand return true
		if(!eventPlayer.getItemInHand().hasItemMeta()){
			return true;
		}
		
		//Aktuelle Welt vom Player hohlen, prüfen ob diese Welt erlaubt ist 
		world = eventPlayer.getWorld().getName();
		// With region fishing on, the region is checked before the world and wins: when both apply,
		// the region folder and the region permission are used.
		regionevent=plugin.regionFishing && MtpFishingCommand.getWgPlugin()!=null && checkWorld.checkPlayerRegion(world, eventPlayer,"config.yml",false);
		worldevent=checkWorld.checkPlayerWorld(world, eventPlayer,"config.yml");
		
		//keine World Event und keine Region Event
		if((!regionevent && !worldevent)){
			return true;
		}

		FileConfiguration configCfg = null;
		if(regionevent && plugin.regionFishing){
			//Hole dir den Region namen
			regionName=checkWorld.givePlayerRegion(world, eventPlayer,"config.yml");

			//Lade die config.yml aus dem Region Ordner
			final File configFile = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName, "config.yml");
			configCfg = YamlConfiguration.loadConfiguration(configFile);
		}

		else if(worldevent && !regionevent && plugin.worldFishing){
			//Lade die config.yml aus dem World Ordner
			final File configFile = new File("plugins/MTPPlugin-Fishing/worlds/"+world, "config.yml");
			configCfg = YamlConfiguration.loadConfiguration(configFile);
		}

		//Prüfe ob du die nötige Berechtigung besitzt
		if(regionevent && !eventPlayer.hasPermission("mtpfish_regionevent")){
			return true;
		}
		if(worldevent && !regionevent && !eventPlayer.hasPermission("mtpfish_worldevent")){
			return true;
		}

		//keine ItemMeta in Hand return true
		if(!eventPlayer.getItemInHand().hasItemMeta()){
			return true;
		}
		//kein Displayname return true
		if(!eventPlayer.getItemInHand().getItemMeta().hasDisplayName()){
			return true;
		}

		//Hole dir den Displayname
		displayName = (eventPlayer.getItemInHand().getItemMeta().getDisplayName());

		//Wenn der Displayname gleich dem config name ist dann ja sonst return true
		try{
			// The rod is recognised only by its display name, compared without case against the
			// language entry "fishrodname".
			if(displayName.equalsIgnoreCase(getLanguage.getMsg("fishrodname"))){
				// Only a hooked item entity goes on; a hooked mob, or nothing hooked, leaves the
				// event alone.
				if((event.getCaught() != null) && event.getCaught().getType().name().equalsIgnoreCase("dropped_item")){
					Item item = (Item) event.getCaught();
					//Nur rohe Fische, außer die Minecraft Features sind deaktiviert
					if(item.getItemStack().getType() != Material.RAW_FISH){
						if(!configCfg.getBoolean("Config.DisableMinecraftFeatures")){
							return true;
						}
					}

					//Message are Load
					if(configCfg.getBoolean("Config.Messages")){
						eventPlayer.sendMessage(getLanguage.getMsg("f6"));
					}

					//get Random
					boolean r;

					// A missing Config.Probability key reads as 0.
					final int prozent = configCfg.getInt("Config.Probability");
					r = weightedRandom.getProzentRandom(prozent);

					if(r == false){
						//false
						if(configCfg.getBoolean("Config.Messages")){
							eventPlayer.sendMessage(getLanguage.getMsg("f7"));
						}
						return true;
					}

					//true
					Fish1 fish = new Fish1(item,eventPlayer,plugin,regionevent,regionName,world);
					// From here the handler's result is whatever Fish1.execute returns.
					return fish.execute();
				}else{
					return true;
				}
			}else{
				return true;
			}
		}catch(Exception ne){
			return true;
		}
	}
	
	@EventHandler
	public void onBlockPlaceTreasureChest(BlockPlaceEvent event){
		// The annotation does not ignore cancelled events, so the check is done here.
		if(event.isCancelled()){
			return;
		}

		Player p = event.getPlayer();

		if(event.getBlock().getType() == Material.CHEST){
			ItemStack itemhand = p.getItemInHand();
			if(itemhand != null && itemhand.hasItemMeta()){
				ItemMeta item = itemhand.getItemMeta();
				// Exact, case-sensitive match on the gold-coloured name, unlike the rod name
				// above.
				if(item.hasDisplayName() && item.getDisplayName().equals("\u00a76TreasureChest")){
					// A chest without lore is placed as a plain chest.
					if(item.hasLore()){
						// The cast holds because the block type was checked to be CHEST.
						Chest chest = (Chest)event.getBlock().getState();
						saveLoad.loadChestPlace(chest,itemhand);
					}
				}
			}
		}
	}
	
}
