/* Stand-in for a Bukkit server (stubs/): loads plugin jars and reads console lines for one op player; not the real server. */
package standin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/** Run in the server's root folder: java -jar bukkit-standin.jar plugin.jar... */
public class StandinServer {
	private final Server server = new Server();
	private final Player player;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[Console] " + message.replaceAll("\u00a7.", ""));
		}
	};

	StandinServer(String[] jars) {
		Bukkit.setServer(server);
		player = new Player(new Location(server.loadWorld("world"), 0, 64, 0));
		if (new File("plugins/WorldGuard").isDirectory()) {
			server.getPluginManager().addPlugin(new WorldGuardPlugin());
			System.out.println("[Server] Loaded WorldGuard");
		}
		for (String jar : jars) {
			try {
				JavaPlugin.load(new File(jar), server);
			} catch (Exception e) {
				System.out.println("[Server] Could not load " + jar + ": " + e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StandinServer s = new StandinServer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		System.out.println(">");
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				s.run(line.trim());
			} catch (Exception e) {
				System.out.println("[Server] " + e);
			}
			System.out.println(">");
		}
		for (Plugin plugin : s.server.getPluginManager().getPlugins()) {
			if (plugin instanceof JavaPlugin) {
				((JavaPlugin) plugin).onDisable();
			}
		}
		System.out.println("[Server] Stopped");
	}

	private void run(String line) {
		String[] w = line.split(" +");
		PlayerInventory inv = player.getInventory();
		ItemStack hand = player.getItemInHand();
		Location at = player.getLocation();
		switch (w[0]) {
		case "":
			break;
		case "world":
			player.teleport(new Location(server.loadWorld(w[1]), at.getX(), at.getY(), at.getZ()));
			System.out.println("[Server] Player is in world " + w[1]);
			break;
		case "tp":
			player.teleport(new Location(at.getWorld(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
			System.out.println("[Server] Player is at " + w[1] + " " + w[2] + " " + w[3]);
			break;
		case "hold":
			player.setItemInHand(new ItemStack(material(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
			System.out.println("[Server] Hand: " + player.getItemInHand());
			break;
		case "select":
			int slot = Integer.parseInt(w[1]);
			ItemStack[] slots = inv.getContents();
			slots[0] = slots[slot];
			slots[slot] = hand.getType() == Material.AIR ? null : hand;
			inv.setContents(slots);
			System.out.println("[Server] Hand: " + player.getItemInHand());
			break;
		case "write":
			if (hand.getType() != Material.BOOK_AND_QUILL && hand.getType() != Material.WRITTEN_BOOK) {
				System.out.println("[Server] Hold a BOOK_AND_QUILL to write");
				break;
			}
			String[] parts = line.substring(5).trim().split("\\|");
			hand.setType(Material.WRITTEN_BOOK);
			BookMeta book = (BookMeta) hand.getItemMeta();
			book.setTitle(parts[0]);
			book.setAuthor(parts.length > 1 ? parts[1] : "");
			book.setPages(Arrays.asList(parts).subList(Math.min(2, parts.length), parts.length));
			hand.setItemMeta(book);
			System.out.println("[Server] Hand: " + hand);
			break;
		case "pickup":
			for (Item item : at.getWorld().getItems()) {
				inv.addItem(item.getItemStack());
				System.out.println("[Server] Picked up " + item.getItemStack());
			}
			at.getWorld().getItems().clear();
			break;
		case "fish":
			Item caught = new Item(at, new ItemStack(w.length > 1 ? material(w[1]) : Material.RAW_FISH));
			PlayerFishEvent fish = new PlayerFishEvent(player, caught);
			server.getPluginManager().callEvent(fish);
			if (fish.isCancelled()) {
				System.out.println("[Server] Catch cancelled");
			} else {
				inv.addItem(caught.getItemStack());
				System.out.println("[Server] Caught " + caught.getItemStack());
			}
			break;
		case "place":
			Block block = at.getWorld().getBlockAt(at.getBlockX() + 1, at.getBlockY(), at.getBlockZ());
			if (hand.getType() == Material.AIR || block.getType() != Material.AIR) {
				System.out.println("[Server] Nothing placed: empty hand or " + block + " in the way");
				break;
			}
			block.setType(hand.getType());
			BlockPlaceEvent place = new BlockPlaceEvent(block, player);
			server.getPluginManager().callEvent(place);
			if (place.isCancelled()) {
				block.setType(Material.AIR);
			} else {
				hand.setAmount(hand.getAmount() - 1);
				player.setItemInHand(hand.getAmount() > 0 ? hand : null);
				System.out.println("[Server] Placed " + block);
			}
			break;
		case "put":
			Chest chest = chestInFront();
			if (chest != null) {
				chest.getBlockInventory().addItem(new ItemStack(material(w[1]), Integer.parseInt(w[2])));
				System.out.println("[Server] Put " + w[2] + " " + w[1] + " into the chest");
			}
			break;
		case "inv":
			System.out.println("[Server] Hand: " + hand);
			print("Slot", inv.getContents());
			if (player.getTargetBlock(null, 2).getState() instanceof Chest) {
				print("Chest slot", chestInFront().getBlockInventory().getContents());
			}
			break;
		case "recipes":
			for (Recipe recipe : server.getRecipes()) {
				System.out.println("[Server] " + recipe);
			}
			break;
		default:
			if (line.startsWith("/")) {
				dispatch(player, line.substring(1));
			} else {
				dispatch(console, line);
			}
		}
	}

	private static Material material(String name) {
		Material m = Material.getMaterial(name.toUpperCase());
		if (m == null) {
			throw new IllegalArgumentException("Unknown material " + name);
		}
		return m;
	}

	private Chest chestInFront() {
		BlockState state = player.getTargetBlock(null, 2).getState();
		if (!(state instanceof Chest)) {
			System.out.println("[Server] No chest in front");
			return null;
		}
		return (Chest) state;
	}

	private static void print(String what, ItemStack[] contents) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				System.out.println("[Server] " + what + " " + i + ": " + contents[i]);
			}
		}
	}

	/**
	 * Matches the first word exactly against each JavaPlugin's command names in load order, and
	 * the first match runs; Bukkit's command map also accepts aliases and a plugin-name prefix,
	 * which this lookup does not.
	 */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(parts[0]) : null;
			if (command != null) {
				command.execute(sender, parts[0], args);
				return;
			}
		}
		System.out.println("[Server] Unknown command: " + parts[0]);
	}
}
