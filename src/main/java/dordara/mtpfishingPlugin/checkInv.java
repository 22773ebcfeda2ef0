/*
 * Reads a cost string of the form MATERIAL:AMOUNT into a material name and a count, each with its
 * own fallback, and totals how much of one material a player carries.
 */
package dordara.mtpfishingPlugin;

import java.util.ListIterator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class checkInv {

	public checkInv(MtpFishingCommand plugin) {
		
	}
	
	/**
	 * Without a colon DIAMOND is returned whatever the input; "gold_ingot:3" gives GOLD_INGOT, and
	 * a name before the colon that Material.getMaterial does not know also gives DIAMOND.
	 */
	public static String getCostMaterial(String cost){
		String costMaterial = "DIAMOND";
		if(cost.contains(":")){
			String parts[] = cost.split(":");
			costMaterial = parts[0].toUpperCase();
		Material item = Material.getMaterial(costMaterial);
			if(item == null){
				return costMaterial = "DIAMOND";
			}
		}
		return costMaterial;
	}
	
	/**
	 * Parses the amount part of "MATERIAL:AMOUNT", falling back to 5 when there is no colon or the
	 * part after it is missing or not an integer.
	 */
	public static int getCostAmount(String cost){
		int costAmount = 5;
		if(cost.contains(":")){
			String parts[] = cost.split(":");
			try {
				costAmount = Integer.parseInt(parts[1]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				return costAmount;
			}
		}
		return costAmount;	
	}
	
	/**
	 * Expects a bare material name, not the MATERIAL:AMOUNT form; it sums the matching stacks over
	 * the whole inventory and skips empty slots, so stacks of 64 and 10 give 74 and holding none
	 * gives 0.
	 */
	public static int getItemMaxInv(Player p,String cost){
		int itemstack = 0;
		PlayerInventory inv = p.getInventory();
			if (inv.contains(Material.getMaterial(cost))) {
				ListIterator<ItemStack> iter = inv.iterator();
				while (iter.hasNext()) {
					ItemStack item = iter.next();
					if(item!=null){
					if(item.getType()==Material.getMaterial(cost)){
					itemstack+=item.getAmount();
					}
				}
				}
				return itemstack;
						}
			return itemstack;
		}
	
}
