/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private Server server;
	private FileConfiguration config;
	private Logger logger;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Loads a plugin jar from its plugin.yml, through a class loader over the jar, and enables it. */
	public static JavaPlugin load(File jar, Server server) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description;
		try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), "UTF-8")) {
			description = new PluginDescriptionFile(YamlConfiguration.loadConfiguration(reader));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.description = description;
		plugin.server = server;
		for (Map.Entry<String, String> c : description.getCommands().entrySet()) {
			plugin.commands.put(c.getKey(), new PluginCommand(c.getKey(), c.getValue()));
		}
		server.getPluginManager().addPlugin(plugin);
		// Enables each plugin as soon as its own jar is loaded, whereas Bukkit loads all plugins
		// first and enables them afterwards.
		plugin.onEnable();
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Reads only config.yml in the data folder; Bukkit's reloadConfig also takes defaults from
		// the config.yml packed in the plugin jar.
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (Exception e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(getName());
			logger.setUseParentHandlers(false);
			logger.addHandler(new StreamHandler(System.out, new Formatter() {
				@Override
				public String format(LogRecord record) {
					return "[" + getName() + "] " + record.getMessage().replaceAll("\u00a7.", "") + System.lineSeparator();
				}
			}) {
				@Override
				public synchronized void publish(LogRecord record) {
					super.publish(record);
					flush();
				}
			});
		}
		return logger;
	}
}
