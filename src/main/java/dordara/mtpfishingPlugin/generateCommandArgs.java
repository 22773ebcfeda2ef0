/*
 * Dispatches the fishing subcommands enable, disable, create and delete, each aimed at either a
 * whole world or a WorldGuard region, for the player who issued the command. execute matches
 * args[0] and args[1] case-insensitively and needs exactly three arguments, the third being the
 * world or region name. Each branch checks that the target exists, reads its current state through
 * checkWorld, then calls the matching static generateFishing method or removes files itself. The
 * result is reported to the player in messages built from getLanguage. Region branches look up the
 * region in the world the player is standing in.
 */
package dordara.mtpfishingPlugin;

import java.io.File;

import jalriLin.getLanguage;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class generateCommandArgs {

	MtpFishingCommand plugin;
	Command cmd;
	String[] args;
	Player player;

	/**
	 * label is accepted but not stored; an instance serves one command call, since args and player
	 * are fixed here.
	 */
	public generateCommandArgs(Command cmd, String label, String[] args, Player player, MtpFishingCommand plugin) {

		this.cmd = cmd;
		this.args = args;
		this.player = player;
		this.plugin = plugin;
	}

	/**
	 * Always returns true, including when no branch matches. args must hold at least two entries,
	 * because args[0] and args[1] are read before args.length is tested in each condition.
	 */
	public boolean execute() {

		// Region branches use this world, not a named one: enable region spawn, issued while
		// standing in world_nether, targets regions/world_nether/spawn.
		String world = player.getWorld().getName();

		if (args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("world") && args.length == 3) {

			// A world must be loaded on the server before its fishing folder is touched; an
			// unknown name stops here.
			final World worldArgs = Bukkit.getServer().getWorld(args[2]);
			if (worldArgs == null) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" + args[2]);
				return true;
			}

			// A world that already has an active config.yml is reported as enabled instead of
			// being renamed again.
			if (checkWorld.checkPlayerWorld(args[2], player, "config.yml")) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld1").replace("%world", args[2]));
				return true;
			}
			// enable returns false when the world folder or its disable.yml is missing, so the
			// player gets a hint to use the create command.
			if (generateFishing.enable(args[2], null, player, false) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld").replace("%world", args[2]));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createworld") + " worldname");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld2").replace("%world", args[2]));
			return true;
		}

		if (args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("world") && args.length == 3) {

			final World worldArgs = Bukkit.getServer().getWorld(args[2]);
			if (worldArgs == null) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" + args[2]);
				return true;
			}

			// Here a present disable.yml marks the world as already disabled.
			if (checkWorld.checkPlayerWorld(args[2], player, "disable.yml")) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("disableworld").replace("%world", args[2]));
				return true;
			}
			// disable only succeeds when the world folder holds config.yml; otherwise the player
			// gets the same not-found message as enable, plus a create hint.
			if (generateFishing.disable(args[2], null, false) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld").replace("%world", args[2]));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createworld2") + " worldname");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("disableworld1").replace("%world", args[2]));
			return true;
		}

		if (args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("region") && args.length == 3) {
			if (MtpFishingCommand.getWgPlugin() == null) {
				notWG(player);
				return true;
			}

			// Three checks run in order: the region must be found, must not already have
			// config.yml, and must have disable.yml to rename; only then does enable run.
			if (checkWorld.checkWorldRegions(world, args[2], player, null, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}
			if (checkWorld.checkWorldRegions(world, args[2], player, "config.yml", false)) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion1").replace("%world", world));
				return true;
			}
			if (checkWorld.checkWorldRegions(world, args[2], player, "disable.yml", false) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}
			if (generateFishing.enable(world, args[2], player, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion").replace("%world", world));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createregion2") + " regionname");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion2").replace("%world", world).replace("%region", args[2]));
			return true;
		}
		if (args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("region") && args.length == 3) {
			if (MtpFishingCommand.getWgPlugin() == null) {
				notWG(player);
				return true;
			}

			// Mirrors enable region: the region must be found, then a present disable.yml means
			// already disabled, then config.yml must exist for disable to rename.
			if (checkWorld.checkWorldRegions(world, args[2], player, null, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}
			if (checkWorld.checkWorldRegions(world, args[2], player, "disable.yml", false)) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("disableregion").replace("%world", world));
				return true;
			}
			if (checkWorld.checkWorldRegions(world, args[2], player, "config.yml", false) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}
			if (generateFishing.disable(world, args[2], true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion").replace("%world", world).replace("%region", args[2]));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createregion2") + " regionname");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("disableregion1").replace("%world", world).replace("%region", args[2]));
			return true;
		}

		// No state check precedes create, so it also runs on a world that is already set up;
		// create removes any disable.yml there.
		if (args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("world") && args.length == 3) {
			final World worldArgs = Bukkit.getServer().getWorld(args[2]);
			if (worldArgs == null) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" + args[2]);
				return true;
			}

			// A false result means create caught an IOException, so only the generic createerror
			// message is shown.
			if (generateFishing.create(args[2], null, player, false) == true) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createworld").replace("%world", args[2]));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createworld1") + " worldname");
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createerror"));
			return true;
		}

		if (args[0].equalsIgnoreCase("delete") && args[1].equalsIgnoreCase("world") && args.length == 3) {

			final World worldArgs = Bukkit.getServer().getWorld(args[2]);
			if (worldArgs == null) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found World at Server: §a" + args[2]);
				return true;
			}

			// Deletion is refused while the world is enabled (config.yml present), so a world must
			// be disabled before its folder can be removed.
			if (checkWorld.checkPlayerWorld(args[2], player, "config.yml")) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld1").replace("%world", args[2]));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createworld1") + " worldname");
				return true;
			}

			// A relative path, resolved against the server's working directory, matching the
			// layout generateFishing uses.
			final File f = new File("plugins/MTPPlugin-Fishing/worlds/" + args[2]);
			if (f.exists() == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableworld").replace("%world", args[2]));
				return true;
			}

			// deleteFolder removes the contents and the folder itself.
			generateFishing.deleteFolder(f);
			player.sendMessage(getLanguage.getMsg("m1") + "§6Delete all §a" + args[2] + " §6Directorys");
			f.delete();
			return true;

		}

		if (args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("region") && args.length == 3) {
			if (MtpFishingCommand.getWgPlugin() == null) {
				notWG(player);
				return true;
			}

			// Only the region's existence is checked; as with worlds, create runs whether or not a
			// folder already exists.
			if (checkWorld.checkWorldRegions(world, args[2], player, null, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}
			if (generateFishing.create(world, args[2], player, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createerror"));
				return true;
			}
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createregion").replace("%region", args[2]).replace("%world", world));
			player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createregion1") + " regionname");
			return true;
		}
		if (args[0].equalsIgnoreCase("delete") && args[1].equalsIgnoreCase("region") && args.length == 3) {
			if (MtpFishingCommand.getWgPlugin() == null) {
				notWG(player);
				return true;
			}

			if (checkWorld.checkWorldRegions(world, args[2], player, null, true) == false) {
				player.sendMessage(getLanguage.getMsg("m1") + " §cNot Found Region at " + world + ": §a" + args[2]);
				return true;
			}

			// Same rule as world deletion: an enabled region must be disabled first.
			if (checkWorld.checkWorldRegions(world, args[2], player, "config.yml", false)) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion1").replace("%world", world));
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("createregion1") + " regionname");
				return true;
			}

			// Region folders are nested under the name of the player's current world.
			final File f = new File("plugins/MTPPlugin-Fishing/regions/" + world + "/" + args[2]);
			if (f.exists() == false) {
				player.sendMessage(getLanguage.getMsg("m1") + getLanguage.getMsg("enableregion").replace("%world", world));
				return true;
			}

			generateFishing.deleteFolder(f);
			f.delete();
			player.sendMessage(getLanguage.getMsg("m1") + "§6Delete all §a" + args[2] + " §6at §a" + world + " §6Directorys");
			return true;

		}

		// Reached when no combination matches or the argument count is not three.
		return true;
	}

	/**
	 * Sends a fixed two-line notice; region subcommands call it when getWgPlugin returns null,
	 * before any region lookup.
	 */
	private void notWG(Player p) {
		player.sendMessage("§3[MTPPlugin-Fishing] §cWorldGuard not found !");
		player.sendMessage("§cDo not use WorldGuard RegionFishing Option");
	}

}
