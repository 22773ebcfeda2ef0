/* Stand-in for WorldGuard (stubs/): only the members the plugin calls; not the real WorldGuard. */
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads regions.yml: regions: &lt;id&gt;: {min: {x, y, z}, max: {x, y, z}}.
 */
public class RegionManager {
	private final List<ProtectedRegion> regions = new ArrayList<ProtectedRegion>();

	public RegionManager(File file) {
		ConfigurationSection all = YamlConfiguration.loadConfiguration(file).getConfigurationSection("regions");
		if (all != null) {
			for (String id : all.getKeys(false)) {
				// Corners are used as written, so a region with min above max on any axis contains
				// nothing; WorldGuard's cuboid regions sort their two points per axis.
				regions.add(new ProtectedRegion(id, corner(all, id + ".min"), corner(all, id + ".max")));
			}
		}
	}

	private static int[] corner(ConfigurationSection all, String path) {
		return new int[] { all.getInt(path + ".x"), all.getInt(path + ".y"), all.getInt(path + ".z") };
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedRegion> found = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions) {
			if (region.contains(location)) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}

	public boolean hasRegion(String id) {
		for (ProtectedRegion region : regions) {
			if (region.getId().equalsIgnoreCase(id)) {
				return true;
			}
		}
		return false;
	}
}
