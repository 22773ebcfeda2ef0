package dordara.mtpfishingPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server with target/MTPPlugin-Fishing.jar in a fresh server folder, as the README's
 * start does, and types console lines into it.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/** Where the plugin's update check goes; nothing answers here unless a test starts the API. */
	protected String updateApi = "http://127.0.0.1:1";

	private Process process;
	private BufferedReader out;
	private Writer in;

	/** Starts the server, with other plugin jars after this one, and gives what it printed up to its first prompt. */
	protected String start(String... otherPlugins) throws Exception {
		// The jar that holds Bukkit on the test classpath is run as the server.
		String standin = new File(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// UTF-8 so umlauts match on both sides. The plugin jar must be built before the tests run.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-Dmtpfish.updateApi=" + updateApi, "-jar", standin, new File("target/MTPPlugin-Fishing.jar").getAbsolutePath()));
		command.addAll(Arrays.asList(otherPlugins));
		// The temporary folder is the working directory, so relative plugins/ paths land inside
		// it. Errors are merged into the read output.
		process = new ProcessBuilder(command).directory(root.getRoot()).redirectErrorStream(true).start();
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		in = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
		return read();
	}

	/** Types one line and gives what the server printed for it. */
	protected String send(String line) throws IOException {
		// Without the flush the line stays buffered and read blocks.
		in.write(line + "\n");
		in.flush();
		return read();
	}

	protected String stop() throws Exception {
		String rest = send("stop");
		// Waits for the process to end, so a following start does not share files with a running
		// server.
		process.waitFor();
		process = null;
		return rest;
	}

	private String read() throws IOException {
		StringBuilder text = new StringBuilder();
		// Ends at a line that is exactly ">" or at end of stream once the process exits.
		for (String line = out.readLine(); line != null && !line.equals(">"); line = out.readLine()) {
			text.append(line).append('\n');
		}
		return text.toString();
	}

	@After
	public void end() throws Exception {
		// stop() sets process to null, so a test that stopped it is not stopped again.
		if (process != null) {
			stop();
		}
	}

	protected File file(String path) {
		return new File(root.getRoot(), path);
	}

	/** A file under plugins/MTPPlugin-Fishing. */
	protected File data(String path) {
		return file("plugins/MTPPlugin-Fishing/" + path);
	}

	protected void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	protected String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Sets keys and values, in pairs, in a YAML file. */
	protected void set(File file, Object... pairs) throws IOException {
		// A missing file loads as empty. Pairs must alternate String keys and values; an odd count
		// throws ArrayIndexOutOfBoundsException.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		for (int i = 0; i < pairs.length; i += 2) {
			cfg.set((String) pairs[i], pairs[i + 1]);
		}
		cfg.save(file);
	}

	protected YamlConfiguration yaml(File file) {
		return YamlConfiguration.loadConfiguration(file);
	}

	/** Installs the WorldGuard stand-in with region pond around the start, and lake away from it. */
	protected void worldGuard() throws IOException {
		// Must be written before start. pond spans -5..5 in x and z; lake spans 100..110.
		write(file("plugins/WorldGuard/worlds/world/regions.yml"), "regions:\n"
				+ "  pond: {min: {x: -5, y: 0, z: -5}, max: {x: 5, y: 255, z: 5}}\n"
				+ "  lake: {min: {x: 100, y: 0, z: 100}, max: {x: 110, y: 255, z: 110}}\n");
	}
}
