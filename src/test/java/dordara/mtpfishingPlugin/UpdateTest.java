/*
 * Runs the update check against a local HTTP server that serves a file of releases. api writes
 * that file with the version under test, starts the server on a free port and points updateApi at
 * it; ServerTest passes updateApi to the plugin at start, so api must run before start. The check
 * runs at start when AutoUpdate is on, and also on "/mtpfish update".
 */
package dordara.mtpfishingPlugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import standin.UpdateApi;

/** The update check against the update API stand-in, at start and by command. */
public class UpdateTest extends ServerTest {

	/**
	 * Set by api, which each test calls first, so stopApi always has a server to stop.
	 */
	private HttpServer http;

	@After
	public void stopApi() {
		http.stop(0);
	}

	private void api(String version) throws Exception {
		// Two releases: an older 0.5, and then the version under test as the newer entry.
		write(file("updates.json"), "{\"66152\": [{\"name\": \"MTPPlugin-Fishing v0.5\", \"releaseType\": \"release\", \"gameVersion\": \"CB 1.7\"},"
				+ " {\"name\": \"MTPPlugin-Fishing v" + version + "\", \"releaseType\": \"release\", \"gameVersion\": \"CB 1.8\"}]}");
		// Port 0 lets the system choose a free port, which is read back for the URL.
		http = UpdateApi.start(0, file("updates.json"));
		updateApi = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@Test
	public void newerVersionListed() throws Exception {
		api("0.7");
		String out = start();
		assertTrue(out, out.contains("[MTPPlugin-Fishing] A new Version is available: 0.7"));
		out = send("/mtpfish update");
		assertTrue(out, out.contains("[Player] A new Version is available: 0.7"));
	}

	@Test
	public void threePartVersionSkipsTheCheck() throws Exception {
		api("0.7.1");
		String out = start();
		// A three-part version must not make the check fail, and the plugin must still answer
		// commands.
		assertFalse(out, out.contains("Could not load"));
		assertTrue(send("/mtpfish").contains("/mtpfish help"));
	}

	@Test
	public void sameVersionIsUpToDateAndNoCheckWhenAutoUpdateIsOff() throws Exception {
		api("0.6");
		set(data("config.yml"), "Config.AutoUpdate", false);
		String out = start();
		assertFalse(out, out.contains("UpTodate"));
		out = send("/mtpfish update");
		assertTrue(out, out.contains("[Player] (MTPPlugin-Fishing) versionUpToDate 0.6"));
	}
}
