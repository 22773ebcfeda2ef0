/*
 * Decides from files on disk whether fishing is set up for a world or for a WorldGuard region. A
 * world or region counts as carrying a setting when its folder under plugins/MTPPlugin-Fishing
 * (worlds/<world> or regions/<world>/<region>) holds both the named file and
 * fishingConfigTable.csv. Region lookups go through the WorldGuard plugin held by
 * MtpFishingCommand and its region manager for the relevant world, so that plugin must be present
 * before any region method is called.
 */
package dordara.mtpfishingPlugin;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class checkWorld {

	/**
	 * True only when both files exist; for file "config.yml" in world "world" that means
	 * worlds/world/config.yml and worlds/world/fishingConfigTable.csv.
	 */
	public static boolean checkPlayerWorld(String world,Player p,String file){
			File worldFile = new File("plugins/MTPPlugin-Fishing/worlds/"+world, file);
			File worldTable = new File("plugins/MTPPlugin-Fishing/worlds/"+world, "fishingConfigTable.csv");
			if(worldFile.exists()&&worldTable.exists()){
				return true;
			}
		return false;
	}
	
	/**
	 * With onlyOne true and more than one region at the player's location, the player is told so
	 * and false is returned instead of picking one.
	 */
	public static boolean checkPlayerRegion(String world,Player p,String file,boolean onlyOne){
	String regionName=null;
		Location loc = p.getLocation();       
        RegionManager regionManager = MtpFishingCommand.getWgPlugin().getRegionManager(loc.getWorld());
                ApplicableRegionSet regions = regionManager.getApplicableRegions(loc);
                if(regions.size()==0){
                	return false;
                	}else{
                		// A single region is always checked; several are searched only when
                		// onlyOne is false, and the first whose folder holds both files yields
                		// true.
                		if(regions.size()==1||!onlyOne){
                		Iterator<ProtectedRegion> prs=null;
                		prs = regions.iterator();
                		while (prs.hasNext()) {
                			ProtectedRegion pr = prs.next();                 			
                			regionName=pr.getId();
                			File worldFile = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName, file);
                			File worldTable = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName, "fishingConfigTable.csv");
                			if(worldFile.exists()&&worldTable.exists()){
                				return true;
                			}
                			}
                		}else{
                			// Reached only when onlyOne is true and the location lies in two or
                			// more regions; false follows.
                			p.sendMessage("§3[MTPPlugin-Fishing]§cFound more Regions !");
                		}
                	}
		
		return false;
	}
	
	/**
	 * Returns the id of the first region at the player's location, in the set's iteration order,
	 * whose folder holds both files, or null when none does or no region covers the location.
	 */
	public static String givePlayerRegion(String world,Player p,String file){
	String regionName=null;
	
		Location loc = p.getLocation();       
        RegionManager regionManager = MtpFishingCommand.getWgPlugin().getRegionManager(loc.getWorld());                
                ApplicableRegionSet regions = regionManager.getApplicableRegions(loc);
                if(regions.size()==0){
                	return null;
                	}else{                	
                		Iterator<ProtectedRegion> prs=null;
                		prs = regions.iterator();
                		while (prs.hasNext()) {
                			ProtectedRegion pr = prs.next();                 			
                			regionName=pr.getId();
               			// A null file skips the disk check, so the first region found is returned
               			// even if it has no folder yet.
               			if(file==null){
               				return regionName;
                			}
                			File worldFile = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName, file);
                			File worldTable = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName, "fishingConfigTable.csv");
                			if(worldFile.exists()&&worldTable.exists()){
                				return regionName;
                			}
                			}
                		
                	}		
		return null;
	}
	
	/**
	 * With existsOnly true only the region's existence in that world is checked; otherwise its
	 * folder must also hold both files.
	 */
	public static boolean checkWorldRegions(String world,String regionArgs,Player p,String file,boolean existsOnly){
		// The world is looked up by the name given rather than taken from the player, and the
		// region id must match one WorldGuard knows in that world.
		World world1 = Bukkit.getServer().getWorld(world);
		RegionManager regionManager = MtpFishingCommand.getWgPlugin().getRegionManager(world1);
		if(regionManager.hasRegion(regionArgs)){
			if(existsOnly){
				return true;
			}
			File worldFile = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionArgs, file);
			File worldTable = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionArgs, "fishingConfigTable.csv");
			if(worldFile.exists()&&worldTable.exists()){
				return true;
			}
		}
	return false;
	}
	
}
