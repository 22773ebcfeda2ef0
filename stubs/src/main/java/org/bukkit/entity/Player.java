/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The console's one player: an op who looks along +x and whose messages are printed. */
public class Player extends Entity implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Location location) {
		super(location);
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[Player] " + String.valueOf(message).replaceAll("\u00a7.", ""));
	}

	/**
	 * Always true, unlike Bukkit, which checks permissions.
	 */
	public boolean hasPermission(String permission) {
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The first non-air block within maxDistance along the view, else the air block at that distance. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// transparent is ignored; Bukkit lets its materials pass.
		Location l = getLocation();
		Block block = null;
		for (int i = 1; i <= maxDistance; i++) {
			block = getWorld().getBlockAt(l.getBlockX() + i, l.getBlockY(), l.getBlockZ());
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}
}
