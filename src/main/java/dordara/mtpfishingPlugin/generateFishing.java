/*
 * Manages the on-disk folder of a world or region fishing setup,
 * plugins/MTPPlugin-Fishing/worlds/<world> or plugins/MTPPlugin-Fishing/regions/<world>/<region>,
 * chosen by the region flag. Whether a setup is active is encoded by its config file's name:
 * config.yml when enabled, disable.yml when disabled. enable, disable and create switch between
 * these states by renaming or deleting that file.
 */
package dordara.mtpfishingPlugin;

import brabeRa.createConfig;

import torneVex.copyFiles;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;

public class generateFishing {

	/**
	 * Disabling renames config.yml to disable.yml in the folder for a world (region false) or
	 * for a region of a world (region true); it returns false when the folder or config.yml is
	 * missing.
	 */
	public static boolean disable(String world, String regionName, boolean region) {
		String path = "";
		if (region == false) {
			path = "plugins/MTPPlugin-Fishing/worlds/" + world;
		}
		if (region == true) {
			path = "plugins/MTPPlugin-Fishing/regions/" + world + "/" + regionName;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			File worldFile = new File(path, "config.yml");
			File worldFileD = new File(path, "disable.yml");
			if (worldFile.exists()) {
				worldFile.renameTo(worldFileD);
				return true;
			}
			return false;
		}
		return false;
	}

	public static boolean enable(String world, String regionName, Player p, boolean region) {
		String path = "";
		if (region == false) {
			path = "plugins/MTPPlugin-Fishing/worlds/" + world;
		}
		if (region == true) {
			path = "plugins/MTPPlugin-Fishing/regions/" + world + "/" + regionName;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			File worldFile = new File(path, "config.yml");
			File worldFileD = new File(path, "disable.yml");

			// The subfolders are created before the state check, so they appear even when enable
			// then returns false.
			new File(path + "/treasurebook").mkdirs();
			new File(path + "/treasurechest").mkdirs();

			// Enable
			if (worldFileD.exists()) {
				worldFileD.renameTo(worldFile);
				// The config is loaded only after disable.yml has become config.yml.
				createConfig.loadFishingConfig(path);
				return true;
			}
			return false;
		}
		return false;
	}

	public static boolean create(String world, String regionName, Player p, boolean region) {
		String path = "";
		if (region == false) {
			path = "plugins/MTPPlugin-Fishing/worlds/" + world;
		}
		if (region == true) {
			path = "plugins/MTPPlugin-Fishing/regions/" + world + "/" + regionName;
		}
		try {
			new File(path).mkdirs();
			new File(path + "/treasurebook").mkdirs();
			new File(path + "/treasurechest").mkdirs();

			File worldFileD = new File(path, "disable.yml");
			// Removing disable.yml keeps a re-created setup from staying disabled.
			worldFileD.delete();

			createConfig.loadFishingConfig(path);
			copyFiles.internCopy("/fishingConfigTable.csv", path + "/fishingConfigTable.csv", false);
			return true;

		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * Works depth-first, deleting children before their parent; listFiles returns null for a plain
	 * file, so in that case only the file itself is deleted.
	 */
	public static void deleteFolder(File file) {
		final File[] files = file.listFiles();
		if (files != null) {
			for (final File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
				} else {
					f.delete();
				}
			}
		}
		file.delete();
	}
}
