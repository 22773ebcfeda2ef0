/*
 * Checks what a first start writes to the data folder and what the header, help and a console
 * sender print. The defaults asserted here, such as cost diamond:5 and German, are the values
 * other tests rely on. A table already in the data folder must survive the start.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** Start, header and help, and a sender that is not a player. */
public class StartTest extends ServerTest {

	@Test
	public void startWritesDefaultsAndTables() throws Exception {
		String out = start();
		assertTrue(out, out.contains("[MTPPlugin-Fishing] Version 0.6"));
		assertTrue(out, out.contains("Sprache ger geladen"));
		// No plugins/WorldGuard folder exists, so the start reports WorldGuard as missing.
		assertTrue(out, out.contains("WorldGuard not found"));
		YamlConfiguration cfg = yaml(data("config.yml"));
		assertTrue(cfg.getBoolean("Config.AutoUpdate"));
		assertEquals("ger", cfg.getString("Config.Language"));
		assertFalse(cfg.getBoolean("Config.MtpFishEvent.Recipe"));
		assertEquals("diamond:5", cfg.getString("Config.MtpFishEvent.Cost"));
		assertEquals("plugins/MTPPlugin-Fishing/treasurebook", cfg.getString("Config.MtpFishEvent.TreasureBookPath"));
		assertEquals("plugins/MTPPlugin-Fishing/treasurechest", cfg.getString("Config.MtpFishEvent.TreasureChestPath"));
		assertFalse(cfg.getBoolean("Config.MtpFishEvent.RegionFishing"));
		assertTrue(cfg.getBoolean("Config.MtpFishEvent.WorldFishing"));
		// BiomFishing must be written as false, not left out: get returns Boolean.FALSE only when
		// the key is present.
		assertEquals(Boolean.FALSE, cfg.get("Config.MtpFishEvent.BiomFishing"));
		assertEquals("/mtpfish <help>", yaml(data("plugin.yml")).getString("commands.mtpfish.usage"));
		assertEquals("0.6", yaml(data("plugin.yml")).getString("version"));
		// The default table is copied byte for byte from the resources.
		assertEquals(read(new File("src/main/resources/fishingTable.csv")), read(data("fishingTable.csv")));
	}

	@Test
	public void startFindsWorldGuardAndKeepsTheAdminsTable() throws Exception {
		worldGuard();
		// Written before start; the plugin must leave an existing table untouched.
		write(data("fishingTable.csv"), "Item-Table: [BONE]\n");
		String out = start();
		assertTrue(out, out.contains("Region Plugin found: WorldGuard"));
		assertEquals("Item-Table: [BONE]\n", read(data("fishingTable.csv")));
	}

	@Test
	public void headerAndHelp() throws Exception {
		start();
		assertEquals("[Player] [MTPPlugin-Fishing]  Angeln\n[Player] /mtpfish help\n", send("/mtpfish"));
		String help = send("/mtpfish help");
		// Help is exactly 14 lines.
		assertEquals(help, 14, help.split("\n").length);
		assertTrue(help, help.contains("/mtpfish recipe (see Recipe for SpecialRod)"));
		// An unknown subcommand prints nothing.
		assertEquals("", send("/mtpfish nothing"));
	}

	@Test
	public void consoleGetsOnlyM2() throws Exception {
		start();
		// Sent without a slash, so it comes from the console and gets only the non-player message.
		assertEquals("[Console] Dieser Befehl ist nur für Spieler\n", send("mtpfish help"));
	}
}
