/*
 * Checks for a newer release at startup: query fetches the project's file list from the API, takes
 * the last entry as the newest, turns its name into a number and compares it with the plugin.yml
 * version. It then logs either an out-of-date notice or an up-to-date line. It runs once, from the
 * constructor, and network or number errors are only printed.
 */
package dordara.mtpfishingPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Updater {

	MtpFishingCommand plugin;

	private final int projectID;

	private static final String API_QUERY = "/servermods/files?projectIds=";
	/**
	 * The API host can be replaced with the mtpfish.updateApi system property; the query path and
	 * project ID are appended to it.
	 */
	private static final String API_HOST = System.getProperty("mtpfish.updateApi", "https://api.curseforge.com");

	private static final String API_NAME_VALUE = "name";
	private static final String API_RELEASE_TYPE_VALUE = "releaseType";
	private static final String API_GAME_VERSION_VALUE = "gameVersion";
	
	/**
	 * Both version fields stay 0.0 until a query reaches the comparison.
	 */
	private double versionnew;
	private String link;
	private double versionold;

	public Updater(MtpFishingCommand plugin, int projectID) {
		this.plugin = plugin;
		this.projectID = projectID;
		query();
	}

	public void query() {

		URL url = null;
		try {
			url = new URL(API_HOST + API_QUERY + projectID);
		} catch (MalformedURLException e) {
			System.err.println("[MTPPlugin-Fishing] Error Connection Bukkit Page (" + e + ")");
			return;
		}
		try {
			// Retrieve the project's file list from the API
			URLConnection conn = url.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Only the first line is read, so the whole JSON array must arrive on one line.
			String response = reader.readLine();
			reader.close();

			JSONArray array = (JSONArray) JSONValue.parse(response);

			if (array.size() > 0) {
				// Get the latest update
				JSONObject latest = (JSONObject) array.get(array.size() - 1);
				String versionName = (String) latest.get(API_NAME_VALUE);
				// Neue version
				String newversion = versionName.replaceAll("[a-zA-Z]", "").replace("-", "").trim();
				if (newversion.contains("(")) {
					int t = newversion.indexOf("(");
					versionnew = Double.parseDouble(newversion.substring(0, t).trim());
				} else {
					versionnew = Double.parseDouble(newversion);
				}

				String versionType = (String) latest.get(API_RELEASE_TYPE_VALUE);
				String versionGameVersion = (String) latest.get(API_GAME_VERSION_VALUE);

				String oldversion = plugin.getDescription().getVersion();
				// Both versions are compared as doubles, so the plugin.yml version must parse as a
				// single number; a version with two dots throws NumberFormatException, which skips
				// the check like a connection error.
				versionold = Double.parseDouble(oldversion);

				// For example a plugin.yml version of 2.3 against a parsed latest of 2.4 logs the
				// out-of-date notice, while an equal or higher local version logs up to date.
				if (versionold < versionnew) {
					plugin.getLogger().info(ChatColor.RED + "is OutOfDate");
					plugin.getLogger().info("A new Version is available: " + versionnew);
					plugin.getLogger().info("Type: " + versionType.toUpperCase() + " for "
							+ versionGameVersion);
					plugin.getLogger().info("Get it from: Bukkit Plugins");

				} else {	
					plugin.getLogger().info("is UpTodate " + versionold + " " + versionType.toUpperCase()
							+ " for " + versionGameVersion);

				}

			} else {
				System.out.println("There are no files for this project");
			}
		} catch (IOException | NumberFormatException e) {
			System.err.println("[MTPPlugin-Fishing] Error Connection Bukkit Page(" + e + ")");
		}
	}

	/**
	 * Returns 0.0 until a query has parsed both versions.
	 */
	public double getVersionNew() {
		return versionnew;
	}
	
	public String getLink() {
		return link;
	}

	public double getVersionOld() {
		return versionold;
	}
	
}
