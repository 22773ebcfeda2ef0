/* Stand-in for WorldGuard (stubs/): only the members the plugin calls; not the real WorldGuard. */
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	public int size() {
		return regions.size();
	}

	@Override
	public Iterator<ProtectedRegion> iterator() {
		return regions.iterator();
	}
}
