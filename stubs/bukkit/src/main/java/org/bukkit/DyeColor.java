// Stand-in for the Bukkit API: the sixteen dye colours. Written from the plugin's calls.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN,
	GREEN, RED, BLACK
}
