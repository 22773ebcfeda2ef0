/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event {
	private final Player player;
	private final Entity caught;

	public PlayerFishEvent(Player player, Entity caught) {
		this.player = player;
		this.caught = caught;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getCaught() {
		return caught;
	}
}
