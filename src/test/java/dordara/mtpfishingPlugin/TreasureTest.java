/*
 * Covers treasure books and chests from command to catch. Books are saved from and loaded into a
 * held book; chests are saved from and loaded into a placed chest. Files go under treasurebook/
 * and treasurechest/ and can be copied into a world's or region's folder. In the catch test, the
 * world's config enables both kinds and a one-item table forces a book, then a chest. The fished
 * chest is a named CHEST whose contents wait in temp/ until it is placed, which empties temp.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

/** Treasure books and chests: saved, loaded, listed, copied, removed, caught, and a fished chest placed. */
public class TreasureTest extends ServerTest {

	/**
	 * A substring check, because these commands may print other lines around the message.
	 */
	private void assertSays(String line, String text) throws Exception {
		String out = send(line);
		assertTrue(out, out.contains(text));
	}

	@Test
	public void bookCommands() throws Exception {
		worldGuard();
		start();
		send("hold BOOK_AND_QUILL");
		// The written fields are split on "|": title, author, then one entry per page.
		send("write Tale|Anna|page one|page two");
		assertSays("/mtpfish treasurebook save tale", "[Player] Schatzbuch tale gespeichert");
		// Saving the same name twice is refused rather than overwriting.
		assertSays("/mtpfish treasurebook save tale", "[Player] Schatzbuch tale gibt es schon");
		// The saved YAML stores the title under the key "titel"; the book written by hand later
		// uses the same key.
		assertTrue(yaml(data("treasurebook/tale")).getString("titel").equals("Tale"));
		// A fresh book and quill is held to load into; STICK below shows that a book must be held.
		send("hold BOOK_AND_QUILL");
		assertSays("/mtpfish treasurebook load tale", "[Player] Schatzbuch tale geladen");
		assertSays("inv", "book{title=Tale, author=Anna, pages=[page one, page two]}");
		send("hold STICK");
		assertSays("/mtpfish treasurebook load tale", "[Player] Halte ein beschriebenes Buch");
		assertSays("/mtpfish treasurebook list", "[Player] [tale]");

		// Copies need the target folders that create makes; the region resolves to pond because
		// the player stands at the start.
		send("/mtpfish create world");
		send("/mtpfish create region");
		assertSays("/mtpfish treasurebook copy tale world world", "[Player] Schatzbuch tale kopiert");
		assertSays("/mtpfish treasurebook copy tale region pond", "[Player] Schatzbuch tale kopiert");
		assertTrue(data("worlds/world/treasurebook/tale").isFile());
		assertTrue(data("regions/world/pond/treasurebook/tale").isFile());
		assertSays("/mtpfish treasurebook list world world", "[Player] [tale]");
		assertSays("/mtpfish treasurebook list region pond", "[Player] [tale]");
		// Copying an unknown book is reported as not found, for worlds and regions alike.
		assertSays("/mtpfish treasurebook copy saga world world", "[Player] Schatzbuch saga nicht gefunden");
		assertSays("/mtpfish treasurebook copy saga region pond", "[Player] Schatzbuch saga nicht gefunden");

		// Remove deletes only the shared file; the copies under the world and region stay.
		assertSays("/mtpfish treasurebook remove tale", "[Player] Schatzbuch tale gelöscht");
		assertFalse(data("treasurebook/tale").exists());
		assertSays("/mtpfish treasurebook load tale", "[Player] Schatzbuch tale nicht gefunden");
	}

	@Test
	public void chestCommands() throws Exception {
		start();
		send("hold CHEST");
		// "place" sets the chest in the world; later "put" and "load" act on that chest.
		send("place");
		assertSays("/mtpfish treasurechest save empty", "Not Saved - Chest empty");
		// Without a name the command prints only the usage line.
		assertEquals("[Player] /mtpfish <help>\n", send("/mtpfish treasurechest save"));
		send("put DIAMOND 3");
		send("put BONE 2");
		assertSays("/mtpfish treasurechest save loot", "[Player] Schatztruhe loot gespeichert");
		// Copy with no target prints nothing, and the chest contents are not changed.
		assertEquals("", send("/mtpfish treasurechest copy loot"));
		assertFalse(send("inv").contains("Chest slot"));
		// Loading fills the placed chest with the saved slots in order.
		assertSays("/mtpfish treasurechest load loot", "[Player] Schatztruhe loot geladen");
		assertSays("inv", "[Server] Chest slot 0: ItemStack{DIAMOND x 3}\n[Server] Chest slot 1: ItemStack{BONE x 2}\n");
		assertSays("/mtpfish treasurechest list", "[Player] [loot]");
		send("/mtpfish create world");
		assertSays("/mtpfish treasurechest copy loot world world", "[Player] Schatztruhe loot kopiert");
		assertSays("/mtpfish treasurechest list world world", "[Player] [loot]");
		assertSays("/mtpfish treasurechest remove loot", "[Player] Schatztruhe loot gelöscht");
		assertFalse(data("treasurechest/loot").exists());
		// The world's copy is an independent file and survives removal of the shared one.
		assertTrue(data("worlds/world/treasurechest/loot").exists());

		// A chest named TreasureChest is built so that it can be nested inside a saved chest file.
		ItemStack treasure = new ItemStack(Material.CHEST);
		ItemMeta meta = treasure.getItemMeta();
		meta.setDisplayName("\u00a76TreasureChest");
		treasure.setItemMeta(meta);
		set(data("treasurechest/mixed"), "Contents.0", new ItemStack(Material.DIAMOND), "Contents.1", treasure);
		send("/mtpfish treasurechest load mixed");
		// A chest holding a TreasureChest is refused as illegal, and no file is written.
		assertSays("/mtpfish treasurechest save again", "Not Saved - Chest empty or found Illegal Items");
		assertFalse(data("treasurechest/again").exists());
	}

	@Test
	public void treasuresCaughtAndTheChestPlaced() throws Exception {
		start();
		send("hold CHEST");
		send("place");
		send("put DIAMOND 3");
		send("/mtpfish treasurechest save loot");
		send("/mtpfish create world");
		send("/mtpfish treasurechest copy loot world world");
		// Written straight into the world's folder, in the YAML layout that "save" uses.
		write(data("worlds/world/treasurebook/tale"), "titel: Tale\nauthor: Anna\npages: [page one]\n");
		set(data("worlds/world/config.yml"), "Config.Probability", 100, "Config.Saying", false, "Config.TreasureBook", true,
				"Config.TreasureDeleteBook", true, "Config.TreasureChest", true, "Config.TreasureDeleteChest", false);
		// WRITTEN_BOOK as the only item forces a book catch, which the TreasureBook setting turns
		// into the saved book.
		write(data("fishingTable.csv"), "Item-Table: [WRITTEN_BOOK]\nEnchantment: 1\n");
		send("/mtpfish give fishingrod");
		send("pickup");

		String out = send("fish");
		assertTrue(out, out.contains("[Player] Du hast ein Schatzbuch geangelt!"));
		assertTrue(out, out.contains("Caught ItemStack{WRITTEN_BOOK x 1, meta{enchants={}} book{title=Tale, author=Anna, pages=[page one]}}"));
		// TreasureDeleteBook is true, so the caught book's file is deleted.
		assertFalse(data("worlds/world/treasurebook/tale").exists());

		write(data("fishingTable.csv"), "Item-Table: [CHEST]\nEnchantment: 1\n");
		out = send("fish");
		assertTrue(out, out.contains("[Player] Du hast eine Schatztruhe geangelt!"));
		assertTrue(out, out.contains("Caught ItemStack{CHEST x 1, meta{name=\u00a76TreasureChest, lore=[@"));
		// TreasureDeleteChest is false, so the chest file stays for later catches.
		assertTrue(data("worlds/world/treasurechest/loot").exists());
		// temp holds one file for the fished chest while it has not been placed.
		assertTrue(data("temp").list().length == 1);

		// Selects slot 2, where the caught chest is expected to sit.
		send("select 2");
		// Moves to a new spot so the chest is not placed on the earlier chest.
		send("tp 0 64 5");
		send("place");
		// Placing the fished chest fills it with the saved contents and removes its file from
		// temp.
		assertTrue(send("inv").contains("[Server] Chest slot 0: ItemStack{DIAMOND x 3}"));
		assertTrue(data("temp").list().length == 0);
	}
}
