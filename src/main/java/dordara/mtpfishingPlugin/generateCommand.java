/*
 * Runs the two-word fishing setup commands, enable, disable, create or delete followed by world or
 * region, always against the player's current world and, for region, a WorldGuard region at the
 * player's location. State lives in folders on disk: config.yml with the table marks an enabled
 * target and disable.yml with the table a disabled one, as read through checkWorld. Each branch
 * first checks that state, then resolves the region, then calls generateFishing and reports the
 * outcome with language messages prefixed by m1. Every path returns true.
 */
package dordara.mtpfishingPlugin;

import java.io.File;

import jalriLin.getLanguage;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class generateCommand {

        MtpFishingCommand plugin;
        Command cmd;
        String[] args;
        Player player;

        public generateCommand(Command cmd,String label, String[] args,Player player,MtpFishingCommand plugin){
                this.cmd=cmd;
                this.args=args;
                this.player=player;
                this.plugin=plugin;
        }

        /**
         * args needs at least two entries, because args[0] and args[1] are compared before the
         * length test; a second word other than world or region matches no branch.
         */
        public boolean execute() {
                // All branches act on this name, never on a world typed by the player.
                String world = player.getWorld().getName();
                if (args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("world") && args.length == 2){
                        // An existing config.yml with its table means the world is already
                        // enabled, so generateFishing is not called.
                        if(checkWorld.checkPlayerWorld(world, player,"config.yml")){
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld1").replace("%world", world));
                                return true;
                        }
                        // A null region name and false select the world form; a false result is
                        // answered with the enableworld and createworld messages.
                        if(generateFishing.enable(world, null,player,false)){
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld2").replace("%world", world));
                        }else{
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld").replace("%world", world));
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createworld"));
                        }
                        return true;
                }
                if (args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("world") && args.length == 2){
                        // An existing disable.yml with its table means the world is already
                        // disabled.
                        if(checkWorld.checkPlayerWorld(world, player,"disable.yml")){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("disableworld").replace("%world", world));
                            return true;
                        }
                        if(generateFishing.disable(world, null,false)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("disableworld1").replace("%world", world));
                        }else{
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld").replace("%world", world));
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createworld2"));
                        }
                        return true;
                }
                // Region commands stop with notWG when WorldGuard is absent, since checkWorld
                // reads regions through it.
                if (args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("region") && args.length == 2){
                	if(MtpFishingCommand.getWgPlugin()==null){ notWG(player); return true;}
                        // onlyOne is true here: standing in overlapping regions makes
                        // checkPlayerRegion report them and return false, so the flow continues to
                        // givePlayerRegion, which picks the first region whose folder holds
                        // disable.yml.
                        if(checkWorld.checkPlayerRegion(world, player,"config.yml",true)){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion1").replace("%world", world));
                            return true;
                        }
                        // Only a region that already has disable.yml and the table, one set up and
                        // currently disabled, can be enabled; any other case ends in regionerror.
                        regionName=checkWorld.givePlayerRegion(world, player,"disable.yml");
                        if(regionName==null){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("regionerror"));
                            return true;
							}
                        if(generateFishing.enable(world, regionName,player,true)){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion2").replace("%world", world).replace("%region", regionName));
                        }else{
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion").replace("%world", world));
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createregion2"));
                        }
                        return true;
                }               
                if (args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("region") && args.length == 2){
                	if(MtpFishingCommand.getWgPlugin()==null){ notWG(player); return true;}
                        // Mirrors enable region with the two file names swapped: an already
                        // disabled region is reported, and only a region holding config.yml with
                        // the table is passed to generateFishing.disable.
                        if(checkWorld.checkPlayerRegion(world, player,"disable.yml",true)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("disableregion").replace("%world", world));
                            return true;
                        }
                        regionName=checkWorld.givePlayerRegion(world, player,"config.yml");
                        if(regionName==null){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("regionerror"));
                            return true;
							}
                        if(generateFishing.disable(world, regionName,true)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("disableregion1").replace("%world", world).replace("%region", regionName));
                        }else{
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion").replace("%world", world).replace("%region", regionName));
                        }
                        return true;
                }               
                if (args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("world") && args.length == 2){
                        // No state check precedes create world; the outcome depends only on
                        // generateFishing.create.
                        if(generateFishing.create(world, null,player,false)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createworld").replace("%world", world));
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createworld1"));
                        }else{
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createerror"));
                        }
                        return true;
                }               
                if (args[0].equalsIgnoreCase("delete") && args[1].equalsIgnoreCase("world") && args.length == 2){
                        // Deletion is refused while the world's config.yml and table exist.
                        if(checkWorld.checkPlayerWorld(world, player,"config.yml")){
                                player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld1").replace("%world", world));
            					player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createworld1"));
                            return true;
                        }
                        File f = new File("plugins/MTPPlugin-Fishing/worlds/"+world);
                    	if(!f.exists()){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableworld").replace("%world", world));
                            return true;
                        }                            
                        generateFishing.deleteFolder(f);                        
                        player.sendMessage(getLanguage.getMsg("m1")+"§6Delete all §a"+world+" §6Directorys");
                        // File.delete removes a directory only when it is empty, so it comes after
                        // deleteFolder.
                        f.delete();
                        return true;
                }
                if (args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("region") && args.length == 2){
                	if(MtpFishingCommand.getWgPlugin()==null){ notWG(player); return true;}
                        // Passing null takes the first region at the location whether or not it
                        // has a folder; overlapping regions are not reported here.
                        regionName=checkWorld.givePlayerRegion(world, player,null);
                        if(regionName==null){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("regionerror"));
                            return true;
							}
                        if(generateFishing.create(world, regionName,player,true)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createregion").replace("%region", regionName).replace("%world", world));
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createregion1"));
                        }else{
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createerror"));
                        }
                        return true;
                }               
                if (args[0].equalsIgnoreCase("delete") && args[1].equalsIgnoreCase("region") && args.length == 2){
                	if(MtpFishingCommand.getWgPlugin()==null){ notWG(player); return true;}
                        // An enabled region must not be deleted, even where it overlaps others;
                        // the player is told to disable it first.
                        if(checkWorld.checkPlayerRegion(world, player,"config.yml",false)){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion1").replace("%world", world));
            				player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("createregion1"));
                            return true;
                        }
                        // The region to delete is the first at the location, chosen without
                        // looking at the disk; a missing folder then ends in the enableregion
                        // message.
                        regionName=checkWorld.givePlayerRegion(world, player,null);
                        if(regionName==null){
                        	player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("regionerror"));
                            return true;
							}
                        File f = new File("plugins/MTPPlugin-Fishing/regions/"+world+"/"+regionName);
                    	if(!f.exists()){
                            player.sendMessage(getLanguage.getMsg("m1")+getLanguage.getMsg("enableregion").replace("%world", world));
                            return true;
                        }                            
                        generateFishing.deleteFolder(f);
                        // Same order as the world delete: contents first, then the directory
                        // itself, and the message comes after.
                        f.delete();
                        player.sendMessage(getLanguage.getMsg("m1")+"§6Delete all §a"+regionName+" §6at §a"+world+" §6Directorys");
                        return true;
                }               
                // Arguments matching no branch are still reported as handled.
                return true;
        }

        /**
         * Writes to the player field rather than p; every caller passes that same player.
         */
        private void notWG(Player p) {
                player.sendMessage("§3[MTPPlugin-Fishing] §cWorldGuard not found !");
                player.sendMessage("§cDo not use WorldGuard RegionFishing Option");
        }
       
        /**
         * Each region branch assigns this from givePlayerRegion before reading it, so no branch
         * relies on a value left by another.
         */
        String regionName = null;

}
