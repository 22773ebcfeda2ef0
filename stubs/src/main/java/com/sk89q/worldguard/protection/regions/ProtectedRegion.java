/* Stand-in for WorldGuard (stubs/): only the members the plugin calls; not the real WorldGuard. */
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public class ProtectedRegion {
	private final String id;
	private final int[] min, max;

	public ProtectedRegion(String id, int[] min, int[] max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public boolean contains(Location l) {
		int[] p = { l.getBlockX(), l.getBlockY(), l.getBlockZ() };
		for (int i = 0; i < 3; i++) {
			if (p[i] < min[i] || p[i] > max[i]) {
				return false;
			}
		}
		return true;
	}
}
