/*
 * Drives a running server through ServerTest and checks what a cast yields. Each test writes the
 * world's config.yml and the shared fishingTable.csv, sends "fish" and looks for the "[Server]
 * Caught ItemStack{...}" line. fishingWorld fixes the order of setup: start, create the world,
 * force Probability 100 and Saying false, write the table, then hand over the rod. Single-entry
 * tables make the plugin's random draw come out one way. Config and table files are rewritten
 * between casts without a reload, so each assertion only passes if the plugin reads them again for
 * every catch.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** World and region fishing: the player's catch as the server fires it, with one-entry tables for fixed results. */
public class FishingTest extends ServerTest {

	/**
	 * Appended to most tables: an enchantment count of 1 whose only entry is DURABILITY, so any
	 * enchantment draw has a single outcome.
	 */
	private static final String ENCHANT = "Enchantment: 1\n'1': DURABILITY\n";

	/** Starts without WorldGuard, sets up the player's world with the given config and picks up the rod. */
	private void fishingWorld(String table, Object... config) throws Exception {
		// The server must run before "create world", which writes worlds/world/config.yml; set
		// then merges into that file rather than creating it.
		start();
		send("/mtpfish create world");
		set(data("worlds/world/config.yml"), "Config.Probability", 100, "Config.Saying", false);
		set(data("worlds/world/config.yml"), config);
		// Written after start, so it replaces the default table the plugin copies out at start
		// (StartTest compares that default to the resource).
		write(data("fishingTable.csv"), table + ENCHANT);
		// The plugin's rod is dropped by "give" and put in hand by "pickup"; with a plain rod the
		// catch stays RAW_FISH (see onlyRawFishIsReplacedAndOnlyWithTheRod).
		send("/mtpfish give fishingrod");
		send("pickup");
	}

	private void assertCaught(String stack) throws Exception {
		String out = send("fish");
		// Only a substring is checked, so callers may pass just the start of the stack text: "SAND
		// x 1" also matches "SAND x 1, durability ...".
		assertTrue(out, out.contains("[Server] Caught ItemStack{" + stack));
	}

	@Test
	public void tablesChosenByTheWorldsConfigWithoutWorldGuard() throws Exception {
		// One item (BONE) and one block (SAND); with the world defaults items are fished, so the
		// catch is BONE.
		fishingWorld("Item-Table: [BONE]\nBlock-Table: [SAND]\n");
		String out = send("fish");
		assertTrue(out, out.contains("[Player] Es beißt etwas an...\n[Player] Du hast etwas gefangen!\n[Server] Caught ItemStack{BONE x 1, durability"));
		set(data("worlds/world/config.yml"), "Config.IndividualFishing", true);
		// With IndividualFishing on and the world's own table left as created, the catch is the
		// unchanged RAW_FISH; the closing "}" rules out any durability or meta.
		assertCaught("RAW_FISH x 1}");
		set(data("worlds/world/config.yml"), "Config.FishingItems", false, "Config.FishingBlocks", true, "Config.IndividualFishing", false);
		// Items off and blocks on switches the source to Block-Table, whose only entry is SAND.
		assertCaught("SAND x 1");
		set(data("worlds/world/config.yml"), "Config.FishingBlocks", false, "Config.IndividualFishing", true, "Config.IndividualFishingTable", 2);
		// IndividualFishingTable 2 selects the row IndividualFishingTable_2 of the world's own
		// table, so DIAMOND comes from the world file, not the shared one.
		write(data("worlds/world/fishingConfigTable.csv"), "EnchantmentValues: 1\nIndividualFishingTable_2: [DIAMOND]\n");
		assertCaught("DIAMOND x 1");
		// The shared table now has neither Item-Table nor Enchantment; a block catch still works
		// with only Block-Table present.
		write(data("fishingTable.csv"), "Block-Table: [SAND]\n");
		set(data("worlds/world/config.yml"), "Config.FishingBlocks", true, "Config.IndividualFishing", false);
		assertCaught("SAND x 1");
		// After disable the world has no config.yml, so the cast passes through as plain RAW_FISH.
		send("/mtpfish disable world");
		assertCaught("RAW_FISH x 1}");
	}

	@Test
	public void excludedAndImprobableCatchesGetAway() throws Exception {
		fishingWorld("Item-Table: [BONE]\n");
		// NoItems in the world's table removes BONE, the only item, so there is nothing left to
		// replace the fish with.
		write(data("worlds/world/fishingConfigTable.csv"), "EnchantmentValues: 1\nNoItems: [BONE]\n");
		String out = send("fish");
		assertTrue(out, out.contains("[Player] Der Fisch ist entkommen.\n[Server] Caught ItemStack{RAW_FISH x 1}"));
		write(data("worlds/world/fishingConfigTable.csv"), "EnchantmentValues: 1\n");
		set(data("worlds/world/config.yml"), "Config.Probability", 0);
		out = send("fish");
		assertTrue(out, out.contains("[Player] Der Fisch ist entkommen.\n[Server] Caught ItemStack{RAW_FISH x 1}"));
	}

	@Test
	public void enchantedItemsAndBooks() throws Exception {
		// The empty table is a placeholder that is overwritten a few steps later; the trailing
		// pairs turn on enchanted items and books.
		fishingWorld("", "Config.EnchantmentItems", true, "Config.EnchantmentBook", true);
		write(data("worlds/world/fishingConfigTable.csv"), "EnchantmentValues: 1\n");
		// IRON_SWORD is both the only item and an EnchantmentItems entry, and the DAMAGE_ALL row
		// lists it; with count 1 and '1': DAMAGE_ALL the sword gets DAMAGE_ALL level 1.
		write(data("fishingTable.csv"), "Item-Table: [IRON_SWORD]\nEnchantment: 1\n'1': DAMAGE_ALL\nDAMAGE_ALL: [IRON_SWORD]\nEnchantmentItems: [IRON_SWORD]\n");
		String out = send("fish");
		assertTrue(out, out.contains("[Player] Ein verzauberter Fang!\n[Player] DAMAGE_ALL\n"));
		assertTrue(out, out.contains("enchants={DAMAGE_ALL=1}"));
		// LURE is the only book enchantment; its level is left unchecked because the expected text
		// stops at "=".
		write(data("fishingTable.csv"), "Item-Table: [ENCHANTED_BOOK]\nEnchantmentBook_META: [LURE]\n" + ENCHANT);
		assertCaught("ENCHANTED_BOOK x 1, meta{enchants={LURE=");
	}

	@Test
	public void potionsAndSpawnEggsGetTheirDataValue() throws Exception {
		// Potion names and IDs are parallel lists: SPEED goes with 8194 and HEALING with 8197.
		fishingWorld("Item-Table: [POTION]\nEnchantmentPotion_META: [SPEED, HEALING]\nEnchantmentPotion_META_ID: [8194, 8197]\n",
				"Config.EnchantmentPotion", true, "Config.SpawnEggs", true);
		// The world's table excludes HEALING, so only the SPEED entry can be drawn.
		write(data("worlds/world/fishingConfigTable.csv"), "EnchantmentValues: 1\nNoEnchantmentPotion_META: [HEALING]\n");
		String out = "";
		// Twenty casts are gathered so that the absence of 8197 means something against a random
		// draw.
		for (int i = 0; i < 20; i++) {
			out += send("fish");
		}
		assertTrue(out, out.contains("Caught ItemStack{POTION x 1, durability 8194}"));
		assertFalse(out, out.contains("durability 8197"));
		// The egg's durability is the value at the same position as PIG in SpawnEgg_META_ID.
		write(data("fishingTable.csv"), "Item-Table: [MONSTER_EGG]\nSpawnEgg_META: [PIG]\nSpawnEgg_META_ID: [90]\n" + ENCHANT);
		assertCaught("MONSTER_EGG x 1, durability 90}");
	}

	@Test
	public void fullInventoryIsTold() throws Exception {
		fishingWorld("Item-Table: [BONE]\n");
		String out = "";
		// Each cast adds a BONE to the inventory until it fills; the 1000 bound ends the loop if
		// the message never comes, and out keeps only the last cast's text.
		for (int i = 0; i < 1000 && !out.contains("voll"); i++) {
			out = send("fish");
		}
		assertTrue(out, out.contains("[Player] Dein Inventar ist voll!\n[Player] Mach Platz in deinem Inventar,\n[Player] sonst bleibt der Fang, wie er ist.\n"));
	}

	@Test
	public void onlyRawFishIsReplacedAndOnlyWithTheRod() throws Exception {
		fishingWorld("Item-Table: [BONE]\n");
		// A non-fish catch is left alone by default, and the whole output is exactly that one
		// line.
		String out = send("fish STICK");
		assertTrue(out, out.equals("[Server] Caught ItemStack{STICK x 1}\n"));
		set(data("worlds/world/config.yml"), "Config.DisableMinecraftFeatures", true);
		out = send("fish STICK");
		assertTrue(out, out.contains("Caught ItemStack{BONE x 1"));
		// Holding a plain FISHING_ROD instead of the plugin's rod leaves the fish unchanged.
		send("hold FISHING_ROD");
		assertTrue(send("fish").equals("[Server] Caught ItemStack{RAW_FISH x 1}\n"));
	}

	@Test
	public void sayings() throws Exception {
		// SayingNumber 1 fixes which saying is printed.
		fishingWorld("Item-Table: [BONE]\n", "Config.Saying", true, "Config.SayingNumber", 1);
		String out = send("fish");
		assertTrue(out, out.contains("[Player] Geduld ist der beste Köder.\n"));
	}

	@Test
	public void regionConfigWinsOverTheWorlds() throws Exception {
		// The region file must exist before start, since the plugin looks for WorldGuard only when
		// it starts.
		worldGuard();
		set(data("config.yml"), "Config.MtpFishEvent.RegionFishing", true);
		fishingWorld("Item-Table: [BONE]\n");
		// The player stands at the start point, inside pond (-5..5), so the region is pond.
		send("/mtpfish create region");
		set(data("regions/world/pond/config.yml"), "Config.Probability", 100, "Config.Saying", false, "Config.FishingItems", false, "Config.IndividualFishing", true);
		// The region config sets no IndividualFishingTable, so this row has to match the table
		// number written by "create region".
		write(data("regions/world/pond/fishingConfigTable.csv"), "EnchantmentValues: 1\nIndividualFishingTable_1: [DIAMOND]\n");
		assertCaught("DIAMOND x 1");
		// At 50,64,50 the player is outside both pond and lake, so the world's config and BONE
		// apply again.
		send("tp 50 64 50");
		assertCaught("BONE x 1");
	}
}
