// Stand-in for the Bukkit API: chat colour codes. Written from the plugin's calls.
package org.bukkit;

public enum ChatColor {
	GRAY('7');

	/** The character that starts a colour code in chat text. */
	public static final char COLOR_CHAR = '\u00A7';

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}

	/**
	 * Turns altColorChar followed by a colour code character (such as &a) into the real colour
	 * code. Other uses of altColorChar stay as they are.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
