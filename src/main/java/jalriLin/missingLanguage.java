/*
 * Appends to external language files the keys that the bundled defaults define but the file lacks,
 * each with its default value. addAllMissing checks the configured language first, using the
 * clones taken at class load. It then loads each other enum language that has a file in the plugin
 * folder into the same two clones and calls addMissing. addMissing diffs the keys, writes a temp
 * file and appends it through externCopy.
 */
package jalriLin;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

public class missingLanguage {

	/**
	 * Shared by both methods and emptied after each language.
	 */
	static Properties defaultCloneLanguage = (Properties) getLanguage.defaultLanguage.clone();
	static Properties cloneLanguage = (Properties) getLanguage.language.clone();

	static String aLineAddMissing = getLanguage.aLineAddMissing, tempSearchMissingFile = getLanguage.tempSearchMissingFile, setConfigLanguage = getLanguage.setConfigLanguage,
			pluginPathLanguage = getLanguage.pluginPathLanguage, jarPathLanguage = getLanguage.jarPathLanguage, fileExtension = getLanguage.fileExtension;

	public static void addAllMissing(String version) {

		InputStream is = null;
		BufferedInputStream bis = null;

		// Must run before the loop, because the loop reloads and clears the clones taken at class
		// load.
		addMissing(setConfigLanguage, version);

		for (getLanguage.giveLanguage s : getLanguage.giveLanguage.values()) {

			if (!setConfigLanguage.equals(s.toString())) {

				File file = new File(pluginPathLanguage, s.toString() + "." + fileExtension);

				if (file.exists()) {

					try {

						is = missingLanguage.class.getResourceAsStream(jarPathLanguage + s.toString() + "." + fileExtension);
						bis = new BufferedInputStream(new FileInputStream(file));

						// The jar resource fills the default side and the plugin-folder file fills
						// the external side.
						defaultCloneLanguage.load(is);
						cloneLanguage.load(bis);

						is.close();
						bis.close();

					} catch (Exception e) {

						System.err.println("Interne/Externe addMissing Language File ERROR: " + e);
						// Drops a partial load so the next language starts from empty clones.
						defaultCloneLanguage.clear();
						cloneLanguage.clear();
						continue;
					}

					// Runs only when both files loaded; a failed load clears the clones and skips
					// the language via continue.
					addMissing(s.toString(), version);
				}
			}
		}
	}

	public static void addMissing(String tempConfigLanguage, String version) {

		Iterator<?> it = defaultCloneLanguage.keySet().iterator();
		Iterator<?> it1 = cloneLanguage.keySet().iterator();
		ArrayList<String> listExtern = new ArrayList<String>();
		ArrayList<String> listMissing = new ArrayList<String>();
		String keyIt1, keyIt;

		// External key names are gathered first so each default key can be checked against them.
		// Example: defaults {c, a, b} and external {a} give missing [b, c] after sorting.
		while (it1.hasNext()) {

			keyIt1 = (String) it1.next();
			listExtern.add(keyIt1);
		}

		while (it.hasNext()) {

			keyIt = (String) it.next();

			if (!listExtern.contains(keyIt)) {

				listMissing.add(keyIt);
			}
		}

		boolean copy = false;

		if (listMissing.size() != 0) {

			int missingCount = listMissing.size();
			// Sorting gives appended entries key order. The temp file is written in ISO-8859-1,
			// the encoding Properties.load(InputStream) reads, and is overwritten rather than
			// appended on each call.
			Collections.sort(listMissing);

			// Write the missing keys with their default values to the temp file
			try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pluginPathLanguage + tempConfigLanguage + tempSearchMissingFile), StandardCharsets.ISO_8859_1))) {

				bw.newLine();
				// The leading blank line separates the header from the language file's existing
				// last line once appended.
				bw.write(aLineAddMissing.replace("%version%", version) + "\n");

				for (int i = 0; i < missingCount; ++i) {

					// Example: missing key "a" with default "b" is written as "a = b", which
					// Properties.load reads back as key a, value b; a backslash or line break in
					// the value is escaped as Properties.load expects.
					bw.write(listMissing.get(i) + " = " + defaultCloneLanguage.getProperty(listMissing.get(i)).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r"));
					bw.newLine();
				}

				// Set only after every entry is written, so a failed write leaves the language
				// file untouched.
				copy = true;

			} catch (IOException e) {

				System.err.println("Language searchMissing Input ERROR: " + e);

				copy = false;
			}
		}

		listExtern.clear();
		listMissing.clear();
		// Needed because Properties.load adds to existing entries, so without clearing, the next
		// language would be compared against this one's keys too.
		defaultCloneLanguage.clear();
		cloneLanguage.clear();

		if (copy) {

			System.out.println("LanguageFile " + tempConfigLanguage + "." + fileExtension + " Found missing values v" + version);
			System.out.println("writing...... " + tempConfigLanguage + tempSearchMissingFile);

			try {

				String defaultFile = pluginPathLanguage + tempConfigLanguage + tempSearchMissingFile;
				String newFile = pluginPathLanguage + tempConfigLanguage + "." + fileExtension;
				// true appends the temp file to the language file, and false keeps the temp file
				// afterwards.
				externCopy(defaultFile, newFile, true, false);

			} catch (IOException e) {

				System.err.println("Language addMissing Output ERROR: " + e);
				return;
			}

			System.out.println("Update Language File... " + tempConfigLanguage + "." + fileExtension + " ... complete");
		}
	}

	public static void externCopy(String defaultFile, String newFile, boolean newFileNotReplace, boolean defaultFileDelete) throws IOException {

		File fileToCopy = new File(defaultFile);
		// Creates an empty source if none exists, so the copy then adds nothing.
		fileToCopy.createNewFile();
		copyFileExtern(fileToCopy, newFile, newFileNotReplace, defaultFileDelete);
	}

	/**
	 * Copies only when the source exists and is readable. With newFileNotReplace false an existing
	 * target is deleted first, and with true the output opens in append mode. Copy failures are
	 * logged and rethrown as IOException, while close failures are only logged.
	 */
	@SuppressWarnings("resource")
	private static void copyFileExtern(File defaultFile, String newFilePath, boolean newFileNotReplace, boolean defaultFileDelete) throws IOException {

		if (defaultFile.exists() && defaultFile.canRead()) {

			File newFile = new File(newFilePath);

			if (newFile.exists()) {

				if (!newFileNotReplace) {

					newFile.delete();
				}
			}

			FileInputStream inputStream = null;
			FileOutputStream outputStream = null;
			FileChannel inputChannel = null;
			FileChannel outputChannel = null;

			try {

				inputStream = new FileInputStream(defaultFile);
				outputStream = new FileOutputStream(newFile, newFileNotReplace);

				inputChannel = inputStream.getChannel();
				outputChannel = outputStream.getChannel();

				inputChannel.transferTo(0, inputChannel.size(), outputChannel);

			} catch (Exception e) {

				System.err.println("File ExternOutput ERROR: " + e);
				throw new IOException(e);

			} finally {

				try {

					if (inputStream != null) {
						inputStream.close();
					}

					if (outputStream != null) {
						outputStream.close();
					}

					if (inputChannel != null) {
						inputChannel.close();
					}

					if (outputChannel != null) {
						outputChannel.close();
					}

					if (defaultFileDelete) {
						defaultFile.delete();
					}

				} catch (IOException e) {

					System.err.println("File ExternClose ERROR: " + e);
				}
			}
		}
	}
}
