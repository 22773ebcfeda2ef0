/*
 * Creates, disables, enables and deletes fishing for worlds and regions by command, then checks
 * the data folder. Whether a world or region is enabled shows in which file its folder holds:
 * config.yml when enabled, disable.yml when disabled. Delete is refused while enabled and removes
 * the whole folder once disabled. Regions need WorldGuard at start, and the region is the one at
 * the player's position unless it is named.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Worlds and regions: create, disable, enable and delete, as the player types them. */
public class WorldRegionTest extends ServerTest {

	/**
	 * Exactly one of the two files must exist, and which one tells the state.
	 */
	private void assertEnabled(String folder, boolean enabled) {
		assertEquals(enabled, data(folder + "/config.yml").isFile());
		assertEquals(!enabled, data(folder + "/disable.yml").isFile());
	}

	@Test
	public void ownWorld() throws Exception {
		start();
		String out = send("/mtpfish create world");
		assertTrue(out, out.contains("Welt einrichten"));
		// Create makes the treasure folders, copies the default config table, and writes a config
		// with SayingNumber 41 and paths under the world's folder.
		assertTrue(data("worlds/world/treasurebook").isDirectory());
		assertTrue(data("worlds/world/treasurechest").isDirectory());
		assertEquals(read(new File("src/main/resources/fishingConfigTable.csv")), read(data("worlds/world/fishingConfigTable.csv")));
		assertEquals(41, yaml(data("worlds/world/config.yml")).getInt("Config.SayingNumber"));
		assertEquals("plugins/MTPPlugin-Fishing/worlds/world/treasurebook", yaml(data("worlds/world/config.yml")).getString("Config.TreasureBookPath"));
		// Delete while enabled only reports that fishing is on, and deletes nothing.
		out = send("/mtpfish delete world");
		assertTrue(out, out.contains("Angeln in Welt world ist eingeschaltet"));
		assertEnabled("worlds/world", true);
		assertTrue(send("/mtpfish disable world").contains("Angeln in Welt world ausgeschaltet"));
		assertEnabled("worlds/world", false);
		// Disabling twice is reported and leaves the state unchanged.
		assertTrue(send("/mtpfish disable world").contains("schon ausgeschaltet"));
		assertTrue(send("/mtpfish enable world").contains("Angeln in Welt world eingeschaltet"));
		assertEnabled("worlds/world", true);
		send("/mtpfish disable world");
		assertTrue(send("/mtpfish delete world").contains("Delete all world Directorys"));
		assertFalse(data("worlds/world").exists());
		// After delete the world has no folder, so enable reports that it has no fishing.
		assertTrue(send("/mtpfish enable world").contains("Welt world hat kein Angeln"));
	}

	@Test
	public void namedWorld() throws Exception {
		start();
		// An unknown world is refused, and no folder is made.
		assertTrue(send("/mtpfish create world nether").contains("Not Found World at Server: nether"));
		assertFalse(data("worlds/nether").exists());
		// Visiting nether makes the server know that world; going back leaves the player in world
		// for the named create.
		send("world nether");
		send("world world");
		send("/mtpfish create world nether");
		assertEnabled("worlds/nether", true);
		assertTrue(send("/mtpfish delete world nether").contains("Angeln in Welt nether ist eingeschaltet"));
		send("/mtpfish disable world nether");
		assertEnabled("worlds/nether", false);
		send("/mtpfish enable world nether");
		assertEnabled("worlds/nether", true);
		send("/mtpfish disable world nether");
		send("/mtpfish delete world nether");
		assertFalse(data("worlds/nether").exists());
		// Named commands act only on nether, so worlds/world is never created.
		assertFalse(data("worlds/world").exists());
	}

	@Test
	public void configSurvivesDisableEnableAndStop() throws Exception {
		start();
		send("/mtpfish create world");
		send("/mtpfish disable world");
		send("/mtpfish enable world");
		// The state after a stop is read from the files, so it must match the last command before
		// the stop.
		stop();
		assertEnabled("worlds/world", true);
		start();
		send("/mtpfish disable world");
		send("/mtpfish enable world");
		send("/mtpfish disable world");
		stop();
		assertEnabled("worlds/world", false);
	}

	@Test
	public void regionAtThePlayerAndNamed() throws Exception {
		worldGuard();
		start();
		// The player starts inside pond, so the unnamed create picks it.
		String out = send("/mtpfish create region");
		assertTrue(out, out.contains("Angeln in Region pond von world eingerichtet"));
		assertEnabled("regions/world/pond", true);
		assertTrue(data("regions/world/pond/fishingConfigTable.csv").isFile());
		assertTrue(send("/mtpfish delete region").contains("ist eingeschaltet"));
		assertTrue(send("/mtpfish disable region").contains("Angeln in Region pond von world ausgeschaltet"));
		assertEnabled("regions/world/pond", false);
		assertTrue(send("/mtpfish enable region").contains("Angeln in Region pond von world eingeschaltet"));
		assertEnabled("regions/world/pond", true);
		send("/mtpfish disable region");
		send("/mtpfish delete region");
		assertFalse(data("regions/world/pond").exists());

		// sea is not in the region file, so it is refused.
		assertTrue(send("/mtpfish create region sea").contains("Not Found Region at world: sea"));
		send("/mtpfish create region lake");
		assertEnabled("regions/world/lake", true);
		send("/mtpfish disable region lake");
		assertEnabled("regions/world/lake", false);
		send("/mtpfish enable region lake");
		assertEnabled("regions/world/lake", true);
		send("/mtpfish disable region lake");
		send("/mtpfish delete region lake");
		assertFalse(data("regions/world/lake").exists());

		send("tp 50 64 50");
		// At 50,64,50 the player is outside both regions, so there is no region to create.
		assertTrue(send("/mtpfish create region").contains("Hier ist keine Region"));
	}

	@Test
	public void enabledRegionIsNotDeletedWhereRegionsOverlap() throws Exception {
		// cove lies inside pond, so the start point is in both regions.
		write(file("plugins/WorldGuard/worlds/world/regions.yml"), "regions:\n"
				+ "  pond: {min: {x: -5, y: 0, z: -5}, max: {x: 5, y: 255, z: 5}}\n"
				+ "  cove: {min: {x: -2, y: 0, z: -2}, max: {x: 2, y: 255, z: 2}}\n");
		start();
		send("/mtpfish create region pond");
		send("/mtpfish create region cove");
		send("/mtpfish disable region cove");
		// The unnamed delete at a spot in both regions is refused while pond is enabled, and
		// neither folder is removed.
		assertTrue(send("/mtpfish delete region").contains("ist eingeschaltet"));
		assertEnabled("regions/world/pond", true);
		assertEnabled("regions/world/cove", false);
	}

	@Test
	public void regionsNeedWorldGuard() throws Exception {
		start();
		// Without WorldGuard at start both region forms are refused, and no regions folder is
		// made.
		assertTrue(send("/mtpfish create region").contains("WorldGuard not found"));
		assertTrue(send("/mtpfish create region pond").contains("WorldGuard not found"));
		assertFalse(data("regions").exists());
	}
}
