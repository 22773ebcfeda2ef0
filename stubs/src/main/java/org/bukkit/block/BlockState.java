/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.block;

/** A block's state; a chest's is a Chest. */
public class BlockState {
}
