// Stand-in for the PlaceholderAPI plugin's API, written from iDisguiseGui's calls.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Fills placeholders in text for a player. Only %player_name% is known here.
 */
public class PlaceholderAPI {

	/** Returns the text with each %player_name% replaced by the player's name; null stays null. */
	public static String setPlaceholders(Player player, String text) {
		if (text == null || player == null) {
			return text;
		}
		return text.replace("%player_name%", player.getName());
	}
}
