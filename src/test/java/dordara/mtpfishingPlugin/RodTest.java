/*
 * Exercises the plugin's rod and its side commands. "give" and "buy" drop the rod, and "pickup"
 * prints what landed in the inventory. buyRod checks that the cost is taken only when it can be
 * paid. The recipe exists only when Config.MtpFishEvent.Recipe is true at start. reloadCfg builds
 * a second plugin jar at runtime and checks that two reloads leave one rod recipe, the other
 * plugin's recipe and one listener.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

/** Free rod, bought rod, recipe, item names, and the reload of the config. */
public class RodTest extends ServerTest {

	/**
	 * The rod exactly as the server prints it: gold-coloured name and three enchantments, each at
	 * level 1.
	 */
	private static final String ROD = "ItemStack{FISHING_ROD x 1, meta{name=\u00a76Glücksangel, enchants={DURABILITY=1, LUCK=1, LURE=1}}}";
	/**
	 * A 3x3 shape with sticks in the corners, string on the sides and a diamond in the middle,
	 * producing the rod.
	 */
	private static final String RECIPE = "[Server] ShapedRecipe [ABA, BCB, ABA] {A=STICK, B=STRING, C=DIAMOND} -> " + ROD + "\n";

	@Test
	public void giveRod() throws Exception {
		start();
		send("/mtpfish give fishingrod");
		assertEquals("[Server] Picked up " + ROD + "\n", send("pickup"));
	}

	@Test
	public void buyRodTakesTheCostOnlyWhenItIsThere() throws Exception {
		start();
		// The default cost is diamond:5 (see StartTest), so 20 diamonds become 15 after one
		// purchase.
		send("hold DIAMOND 20");
		send("/mtpfish buy fishingrod");
		assertEquals("[Server] Picked up " + ROD + "\n", send("pickup"));
		String inv = send("inv");
		assertTrue(inv, inv.contains("[Server] Slot 0: ItemStack{DIAMOND x 15}\n[Server] Slot 1: " + ROD));
		// Four diamonds are below the cost of five, so no rod drops and the diamonds stay.
		send("hold DIAMOND 4");
		send("/mtpfish buy fishingrod");
		assertEquals("", send("pickup"));
		assertEquals("[Server] Hand: ItemStack{DIAMOND x 4}\n[Server] Slot 0: ItemStack{DIAMOND x 4}\n[Server] Slot 1: " + ROD + "\n", send("inv"));
	}

	@Test
	public void recipeOnlyWhenConfigured() throws Exception {
		start();
		// Recipe is off by default, so both the command and the server's recipe list print
		// nothing.
		assertEquals("", send("/mtpfish recipe"));
		assertEquals("", send("recipes"));
		stop();
		set(data("config.yml"), "Config.MtpFishEvent.Recipe", true);
		start();
		assertEquals(RECIPE, send("recipes"));
		String out = send("/mtpfish recipe");
		assertTrue(out, out.startsWith("[Player] Rezept der Angel:\n[Player] Name: Glücksangel\n[Player] Line 1: A B A\n"));
		assertTrue(out, out.endsWith("[Player] A = STICK\n[Player] B = STRING\n[Player] C = DIAMOND\n"));
	}

	@Test
	public void apiNames() throws Exception {
		start();
		send("hold IRON_SWORD");
		// apiname prints the held material's name and its meta.
		assertEquals("[Player] API Name: IRON_SWORD\n[Player] API MetaName: meta{enchants={}}\n", send("/mtpfish apiname"));
		assertEquals("[Player] Give API Item: ItemStack{BONE x 1}\n", send("/mtpfish apigive BONE"));
		assertTrue(send("inv").startsWith("[Server] Hand: ItemStack{BONE x 1}"));
		// BONES is not a material name, so apigive reports it as not found.
		assertEquals("[Player] API ItemName not Found at Bukkit API !!\n", send("/mtpfish apigive BONES"));
	}

	/** Another plugin, loaded after this one, with a recipe of its own. */
	public static class OtherPlugin extends JavaPlugin {
		@Override
		public void onEnable() {
			// Its own recipe lets the test see whether a reload of this plugin removes recipes
			// that belong to others.
			Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.BONE)).shape("A").setIngredient('A', Material.STICK));
		}
	}

	@Test
	public void reloadCfgRegistersRecipeAndListenerOnce() throws Exception {
		// The class's path inside a jar, e.g. dordara/mtpfishingPlugin/RodTest$OtherPlugin.class.
		String otherClass = OtherPlugin.class.getName().replace('.', '/') + ".class";
		// The jar holds a plugin.yml naming OtherPlugin as main and the compiled class read from
		// target/test-classes.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file("other.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(("name: Other\nversion: 1\nmain: " + OtherPlugin.class.getName() + "\n").getBytes("UTF-8"));
			jar.putNextEntry(new JarEntry(otherClass));
			jar.write(Files.readAllBytes(new File("target/test-classes", otherClass).toPath()));
		}
		// The extra jar is passed after the plugin's jar, so the server loads it after this one.
		start(file("other.jar").getPath());
		send("/mtpfish create world");
		set(data("worlds/world/config.yml"), "Config.Probability", 100, "Config.Saying", false);
		set(data("config.yml"), "Config.MtpFishEvent.Recipe", true);
		assertEquals("[Player] Konfiguration neu geladen\n", send("/mtpfish reload cfg"));
		// A second reload must not register the recipe or the fish listener a second time.
		send("/mtpfish reload cfg");
		// The other plugin's recipe is still listed, and the rod recipe appears exactly once.
		assertEquals("[Server] ShapedRecipe [A] {A=STICK} -> ItemStack{BONE x 1}\n" + RECIPE, send("recipes"));
		send("/mtpfish give fishingrod");
		send("pickup");
		String out = send("fish");
		// Counting split parts minus one gives the number of bite messages; 1 means a single
		// listener answered the cast.
		assertEquals(out, 1, out.split("Es beißt etwas an").length - 1);
		// "reload" with no argument prints the header and the usage line.
		assertEquals("[Player] [MTPPlugin-Fishing]  Angeln\n[Player] /mtpfish reload <cfg|language>\n", send("/mtpfish reload"));
	}
}
