/*
 * Handles the /mtpfish command for players. onCommand turns away non-player senders, then picks a
 * branch from the first argument and the argument count, and checks that branch's permission node.
 * Some branches answer directly; others pass cmd, label, args, the player and the shared plugin to
 * a helper object, and that object's execute result becomes the return value. Reload, enable,
 * disable, create, delete, treasurebook, treasurechest and recipe are delegated this way, while
 * update, apiname, apigive, give, buy and help are handled inline. Buying a rod reads its price
 * from the plugin config and takes it out of the player's inventory before dropping the rod.
 */
package dordara.mtpfishingPlugin;

import jalriLin.getLanguage;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Commandfishing implements CommandExecutor {
	
	/**
	 * Set by the constructor and passed on to every delegated command object; it also gives access
	 * to the config and the updater field.
	 */
	public MtpFishingCommand plugin;
	public Commandfishing(MtpFishingCommand instance){
	    plugin = instance;
	  }

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Every branch below needs a Player for permissions, inventory or location, so other
		// senders get a message and nothing more.
		if (!(sender instanceof Player)) {
			sender.sendMessage(getLanguage.getMsg("m2"));
			return true;
		}
		
		Player player = (Player) sender;
		// The name is compared case-insensitively; any other command name routed to this executor
		// skips straight to the final return.
		if (cmd.getName().equalsIgnoreCase("mtpfish"))
		{
			/*
			 * (0) open Command																			
			 */ 
			if (args.length == 0)
			{
				// With no arguments the player gets a heading and a pointer to the help
				// subcommand.
				player.sendMessage(getLanguage.getMsg("m1")+" "+ChatColor.LIGHT_PURPLE+getLanguage.getMsg("f"));
				player.sendMessage("\u00a76/mtpfish help");
				return true;	
			}
			/*
			 * (1) Reload -1 -2																		
			 */
			
			else if (args[0].equalsIgnoreCase("reload") && args.length==2)
			{
				// Reload needs exactly two arguments, such as reload cfg; any other count is
				// caught by the next branch.
				if(player.hasPermission("mtpfish_admin"))
				{				
					reloads command = new reloads(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
					return true;
				}	
			}
			else if (args[0].equalsIgnoreCase("reload") && args.length!=2)
			{
				// This branch only prints usage and returns nothing itself, so control falls
				// through to the final return true.
				player.sendMessage(getLanguage.getMsg("m1")+" "+ChatColor.LIGHT_PURPLE+getLanguage.getMsg("f"));
				player.sendMessage(ChatColor.ITALIC+"/mtpfish reload <cfg|language>");		
			}
			
			
			/*
			 * (2) Update Check -1																		
			 */		
			else if (args[0].equalsIgnoreCase("update") && args.length==1)
			{
				if(player.hasPermission("mtpfish_admin"))
				{
					// Each check builds a new Updater in plugin.updater, and query runs before
					// either version getter is read.
					plugin.updater = new Updater(plugin, 66152);
		            plugin.updater.query();
		            // The out-of-date text appears only when the queried new version is strictly
		            // greater than the old one; equal versions count as up to date.
		            if(plugin.updater.getVersionOld() < plugin.updater.getVersionNew())
		            {
		              player.sendMessage(ChatColor.GRAY + "(MTPPlugin-Fishing) " + "\u00a7cversionOutOfDate");
		              player.sendMessage("\u00a7cA new Version is available: \u00a7e" + plugin.updater.getVersionNew());
		              player.sendMessage("\u00a7eGet it from:");
		              player.sendMessage("http://dev.bukkit.org/bukkit-plugins/mtp-plugin-fishing/");
		            } else {
		              player.sendMessage(ChatColor.GRAY + "(MTPPlugin-Fishing) " + "\u00a7aversionUpToDate \u00a7e" + plugin.updater.getVersionOld());
		            }
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
				}
				return true;
			}
			
			/*
			 * (3) GENERATE COMMAND -2																.
			 */
			else if (args[0].equalsIgnoreCase("enable") && args.length==2
				  || args[0].equalsIgnoreCase("disable") && args.length==2)
			{
				
				if(player.hasPermission("mtpfish_admin"))
				{
					// The two-argument forms of enable, disable, create and delete go to
					// generateCommand, and the three-argument forms of the same words go to
					// generateCommandArgs further down.
					generateCommand command = new generateCommand(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage("\u00a7cYou have not Permissions for Admin command");
					return true;
				}			
			}
			else if (args[0].equalsIgnoreCase("create") && args.length==2
				  || args[0].equalsIgnoreCase("delete") && args.length==2)
			{
				if(player.hasPermission("mtpfish_admin"))
				{
					generateCommand command = new generateCommand(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
					return true;
				}			
			}
			
			/*
			 * (4) GENERATE COMMAND ARGS -3															.
			 */
			else if (args[0].equalsIgnoreCase("enable") && args.length==3
				  || args[0].equalsIgnoreCase("disable") && args.length==3)
			{
				
				if(player.hasPermission("mtpfish_admin"))
				{
					generateCommandArgs command = new generateCommandArgs(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage("\u00a7cYou have not Permissions for Admin command");
					return true;
				}			
			}
			else if (args[0].equalsIgnoreCase("create") && args.length==3
				  || args[0].equalsIgnoreCase("delete") && args.length==3)
			{
					
				if(player.hasPermission("mtpfish_admin"))
				{
					generateCommandArgs command = new generateCommandArgs(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
					return true;
				}			
			}
			
			/*
			 * (5) API -2																		
			 */
			
			else if (args[0].equalsIgnoreCase("apiname") && args.length==1)
			{
				if(player.hasPermission("mtpfish_admin"))
				{
					// Shows the held item's Material enum name and the string form of its
					// ItemMeta.
					ItemStack item = player.getItemInHand();
					Material itemmaterial = item.getType();
					ItemMeta itemMeta = item.getItemMeta();			
					String itemname = itemmaterial.toString();
					
					player.sendMessage("\u00a7aAPI Name: \u00a76"+itemname);
					player.sendMessage("\u00a7aAPI MetaName: \u00a76"+itemMeta);
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
				}
				return true;
			}
			else if (args[0].equalsIgnoreCase("apigive") && args.length==2)
			{
				
				if(player.hasPermission("mtpfish_admin"))
				{
					String name = args[1];
					// Names shorter than three characters get no reply at all, though the branch
					// still returns true.
					if(name.length()>=3)
					{
						try 
						{
							// The name is looked up exactly as typed. If no item can be built from
							// it, the exception is caught and an error is shown, and the held item
							// stays as it was.
							ItemStack apiItem = new ItemStack(Material.getMaterial(name));
							
							// Replaces whatever the player was holding.
							player.setItemInHand(apiItem);
							
							player.sendMessage("\u00a7aGive API Item: \u00a76"+apiItem);
						}
						catch(Exception e)
						{
							player.sendMessage("\u00a7cAPI ItemName not Found at Bukkit API !!");
						}					
					}				
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
				}
				return true;
			}
			
			/*
			 * (Starting at 4) TREASURE Book Command						
			 */
			else if (args[0].equalsIgnoreCase("treasurebook") && args.length >= 2)
			{
				// Treasure commands use the mtpfish_event node, not the admin node, and accept two
				// or more arguments, which the helper interprets.
				if(player.hasPermission("mtpfish_event"))
				{
					treasureBook command = new treasureBook(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
					return true;
				}	
			}
			
			/*
			 * (Starting at 4) TREASURE Chest Command						
			 */
			else if (args[0].equalsIgnoreCase("treasurechest") && args.length >= 2)
			{
				if(player.hasPermission("mtpfish_event"))
				{
					treasureChest command = new treasureChest(cmd,label,args,player, plugin);
					return command.execute();
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
					return true;
				}	
			}
			
			
			/*
			 * (5)  Fishingrod OP 											
			 */
			else if (args[0].equalsIgnoreCase("give") && args.length==2 && args[1].equalsIgnoreCase("fishingrod"))
			{
				if(player.hasPermission("mtpfish_givefishingrod"))
				{						
					// The rod gets a display name from the language file plus Unbreaking, Luck of
					// the Sea and Lure at level 1. The false flag keeps the normal level
					// restrictions.
					ItemStack rod = new ItemStack(Material.FISHING_ROD);
					ItemMeta meta = rod.getItemMeta();
					meta.setDisplayName(getLanguage.getMsg("fishrodname"));
					meta.addEnchant(Enchantment.DURABILITY, 1, false);
					meta.addEnchant(Enchantment.LUCK, 1, false);
					meta.addEnchant(Enchantment.LURE, 1, false);
	
					rod.setItemMeta(meta);
					
					Location loc = player.getLocation();
					// The rod is dropped at the player's location rather than put into the
					// inventory, so a full inventory does not block it.
					loc.getWorld().dropItemNaturally(loc, rod);
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));	
				}
				return true;
			}
			
			/*
			 * (6)  Fishingrod Buy 
			 */	
			else if (args[0].equalsIgnoreCase("buy") && args.length==2 && args[1].equalsIgnoreCase("fishingrod"))
			{

				if(player.hasPermission("mtpfish_buyfishingrod"))
				{
					ItemStack rod = new ItemStack(Material.FISHING_ROD);
					ItemMeta meta = rod.getItemMeta();
					meta.setDisplayName(getLanguage.getMsg("fishrodname"));
					meta.addEnchant(Enchantment.DURABILITY, 1, false);
					meta.addEnchant(Enchantment.LUCK, 1, false);
					meta.addEnchant(Enchantment.LURE, 1, false);
			
					rod.setItemMeta(meta);

					
					// Config.MtpFishEvent.Cost holds both the amount and the material name, and
					// checkInv splits them.
					String costConfig = plugin.getConfig().getString("Config.MtpFishEvent.Cost");

					//Das für den Abzug
					int fishingcost = checkInv.getCostAmount(costConfig);
					// Both values come from the same config string, parsed by checkInv; cost is
					// later resolved with Material.getMaterial.
					String cost = checkInv.getCostMaterial(costConfig);
	
					
					// The count returned for the cost material is compared against the price taken
					// from Config.MtpFishEvent.Cost.
					int stack = checkInv.getItemMaxInv(player,cost);
					
					// Too little of the cost material ends the command with no message, and
					// nothing is removed.
					if(stack < fishingcost)
					{
						return true;
					}
					else
					{
						//Inv bestimmen
						PlayerInventory inv = player.getInventory();
						// Payment removes every stack of the cost material and then adds one stack
						// back holding the difference. For example, a cost of 5 with 12 items
						// spread over several stacks removes all 12 and adds back a single stack
						// of 7.
						inv.remove(Material.getMaterial(cost));
						
						//Da für Abzug mit Stack von unten dann
						ItemStack leftover = new ItemStack((Material.getMaterial(cost)), stack-fishingcost);

						//if mit 0 wegen undels item und nicht anzeigen
						if(stack-fishingcost != 0 ) {inv.addItem(leftover);}
						else {inv.remove(leftover);}
						
						// The rod is dropped only after payment has been taken.
						Location loc = player.getLocation();
						loc.getWorld().dropItemNaturally(loc, rod);
					}
				}
				else
				{
					player.sendMessage(getLanguage.getMsg("perm"));
				}
				return true;
			}
			else if (args[0].equalsIgnoreCase("recipe") && args.length==1)
			{
				// The recipe view has no permission check in this executor.
				fishingRecipe command = new fishingRecipe(cmd,label,args,player, plugin);
				return command.execute();
			}
			/*
			 * (8)  WIKI HELP COMMAND												.
			 */	
			else if (args[0].equalsIgnoreCase("help") && args.length==1)
			{
				// Lists the subcommands with their argument forms; the entries are fixed text, not
				// read from the language file.
				player.sendMessage("\u00a76/mtpfish <update> (Check uptodate Plugin)");
				player.sendMessage("\u00a76/mtpfish reload <language|cfg>");
				player.sendMessage("\u00a76/mtpfish <apigive|apiname> <name> (name=view fishingTable)");
				player.sendMessage("\u00a76/mtpfish treasurebook <save|load|remove> <name>");
				player.sendMessage("\u00a76/mtpfish treasurebook copy <name> <world|region> <worldname|regionname>");
				player.sendMessage("\u00a76/mtpfish treasurebook list <world|region> <worldname|regionname>");
				player.sendMessage("\u00a76/mtpfish recipe (see Recipe for SpecialRod)");
				player.sendMessage("\u00a76/mtpfish give fishingrod (no Cost)");
				player.sendMessage("\u00a76/mtpfish buy fishingrod (Cost via config.yml)");	
				player.sendMessage("\u00a76/mtpfish create|delete <world|region> <worldname|regionname>");
				player.sendMessage("\u00a76/mtpfish enable|disable <world|region> <worldname|regionname>");
				player.sendMessage("\u00a76/mtpfish treasurechest <save|load|remove> <name>");
				player.sendMessage("\u00a76/mtpfish treasurechest copy <name> <world|region> <worldname|regionname>");
				player.sendMessage("\u00a76/mtpfish treasurechest list <world|region> <worldname|regionname>");
				return true;
			}
			else if (args[0].equalsIgnoreCase("test"))
			{
				// The test subcommand is accepted and does nothing.
				return true;
			}

			
		}
		
		// Reached when the command name differs, when no branch matched, or after the reload usage
		// message; returning true stops Bukkit from printing the command's usage text.
		return true;
	}
}
