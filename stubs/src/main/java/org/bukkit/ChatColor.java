/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit;

public enum ChatColor {
	GRAY('7'), RED('c'), LIGHT_PURPLE('d'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// The code letter keeps its case; Bukkit lowercases it.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
	}
}
