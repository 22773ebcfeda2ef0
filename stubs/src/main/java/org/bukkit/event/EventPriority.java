/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
