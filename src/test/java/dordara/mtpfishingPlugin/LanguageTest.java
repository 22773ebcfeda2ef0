/*
 * Checks which language the plugin loads and prints: the startup line, the header of "/mtpfish"
 * and the console-only message show the active one. Config.Language is set before start. An
 * unknown name falls back to eng. A language file already in the data folder is used as is, gets
 * the missing keys appended, and can be edited and applied with "reload language" without a
 * restart.
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Languages, and the reload of the language. */
public class LanguageTest extends ServerTest {

	@Test
	public void configuredLanguageAndEnglishForAnUnknownName() throws Exception {
		set(data("config.yml"), "Config.Language", "fre");
		assertTrue(start().contains("[MTPPlugin-Fishing] Langue fre chargée"));
		assertEquals("[Player] [MTPPlugin-Fishing]  Pêche\n[Player] /mtpfish help\n", send("/mtpfish"));
		stop();
		set(data("config.yml"), "Config.Language", "klingon");
		assertTrue(start().contains("[MTPPlugin-Fishing] Language eng loaded"));
		// Without the leading slash the line is a console command, so the reply is the message for
		// non-players in English.
		assertEquals("[Console] This command is for players only\n", send("mtpfish"));
	}

	@Test
	public void ownLanguageFileIsUsedAndCompleted() throws Exception {
		// A file holding only m1; the plugin must take that value and append every other key.
		write(data("language/eng.properties"), "m1 = &3[Angler] \n");
		set(data("config.yml"), "Config.Language", "eng");
		start();
		assertEquals("[Player] [Angler]  Fishing\n[Player] /mtpfish help\n", send("/mtpfish"));
		String file = read(data("language/eng.properties"));
		// The admin's line stays first, followed by a marker comment and the appended defaults.
		assertTrue(file, file.startsWith("m1 = &3[Angler] \n\n#Mtp Fish adding missing values v0.6\n"));
		assertTrue(file, file.contains("\nf = Fishing\n"));
		// Editing a completed key and reloading shows the file is read again at reload, not only
		// at start.
		write(data("language/eng.properties"), file.replace("f = Fishing", "f = Angling"));
		assertTrue(send("/mtpfish reload language").endsWith("[Player] Language reloaded\n"));
		assertEquals("[Player] [Angler]  Angling\n[Player] /mtpfish help\n", send("/mtpfish"));
		stop();
		// A German file with only m1: after completion and reload, the console message comes from
		// the appended German default.
		write(data("language/ger.properties"), "m1 = &3[Angler] \n");
		set(data("config.yml"), "Config.Language", "ger");
		start();
		send("/mtpfish reload language");
		assertEquals("[Console] Dieser Befehl ist nur f\u00fcr Spieler\n", send("mtpfish"));
	}

	@Test
	public void reloadLanguageAfterTheConfigIsReadAgain() throws Exception {
		start();
		set(data("config.yml"), "Config.Language", "eng");
		// The new Language is read only by "reload cfg"; "reload language" then applies it, so the
		// order of the two commands matters.
		send("/mtpfish reload cfg");
		assertTrue(send("/mtpfish reload language").endsWith("[Player] Language reloaded\n"));
		assertEquals("[Player] [MTPPlugin-Fishing]  Fishing\n[Player] /mtpfish help\n", send("/mtpfish"));
	}
}
