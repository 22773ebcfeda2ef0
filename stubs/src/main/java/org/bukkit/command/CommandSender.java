/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
