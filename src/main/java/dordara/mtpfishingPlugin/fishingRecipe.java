package dordara.mtpfishingPlugin;

import jalriLin.getLanguage;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class fishingRecipe {

	MtpFishingCommand plugin;
	Command cmd;
	String[] args;
	Player player;

	public fishingRecipe(Command cmd,String label, String[] args,Player player,MtpFishingCommand plugin){
		this.cmd=cmd;
		this.args=args;
		this.player=player;
		this.plugin=plugin;
	}

	/**
	 * args must hold at least one entry, since args[0] is read before the length test; true is
	 * returned in every case, including for other arguments.
	 */
	public boolean execute() {
		if (args[0].equalsIgnoreCase("recipe") && args.length == 1){
				if(plugin.getConfig().getBoolean("Config.MtpFishEvent.Recipe") == false) return true;
				player.sendMessage(getLanguage.getMsg("r"));
				player.sendMessage("§6Name: "+getLanguage.getMsg("fishrodname"));
				player.sendMessage("§6Line 1: §3"+getLanguage.getMsg("line1"));
				player.sendMessage("§6Line 2: §3"+getLanguage.getMsg("line2"));
				player.sendMessage("§6Line 3: §3"+getLanguage.getMsg("line3"));
				// Each legend message is trimmed and skipped when empty, so a recipe that uses
				// only A and B shows just two legend lines.
				String a = getLanguage.getMsg("A").trim();
				if(a.length()!=0){
				player.sendMessage("§3A = §a"+a);
				}
				String b = getLanguage.getMsg("B").trim();
				if(b.length()!=0){
				player.sendMessage("§3B = §a"+b);
				}
				String c = getLanguage.getMsg("C").trim();
				if(c.length()!=0){
				player.sendMessage("§3C = §a"+c);
				}
				String d = getLanguage.getMsg("D").trim();
				if(d.length()!=0){
				player.sendMessage("§3D = §a"+d);
				}
				String e = getLanguage.getMsg("E").trim();
				if(e.length()!=0){
				player.sendMessage("§3E = §a"+e);
				}
				String f = getLanguage.getMsg("F").trim();
				if(f.length()!=0){
				player.sendMessage("§3F = §a"+f);
				}
				String g = getLanguage.getMsg("G").trim();
				if(g.length()!=0){
				player.sendMessage("§3G = §a"+g);
				}
				String h = getLanguage.getMsg("H").trim();
				if(h.length()!=0){
				player.sendMessage("§3H = §a"+h);
				}
				String i = getLanguage.getMsg("I").trim();
				if(i.length()!=0){
				player.sendMessage("§3I= §a"+i);
				}

		}
		return true;
	}

}
