/* Stand-in for WorldGuard (stubs/): only the members the plugin calls; not the real WorldGuard. */
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;

import org.bukkit.World;
import org.bukkit.plugin.Plugin;

/** Loaded by the server when plugins/WorldGuard exists. */
public class WorldGuardPlugin implements Plugin {

	@Override
	public String getName() {
		return "WorldGuard";
	}

	/** The regions of plugins/WorldGuard/worlds/<world>/regions.yml. */
	public RegionManager getRegionManager(World world) {
		// Rereads the file each call, unlike WorldGuard.
		return new RegionManager(new File("plugins/WorldGuard/worlds/" + world.getName(), "regions.yml"));
	}
}
