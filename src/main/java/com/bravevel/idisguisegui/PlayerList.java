package com.bravevel.idisguisegui;

import java.util.Comparator;

import org.bukkit.OfflinePlayer;

/**
 * One known player for the player menu. Only the name is kept, read once when the entry is made.
 */
public class PlayerList {
	
	/**
	 * Orders entries by name, ignoring case, so "alex" and "Bob" sort as they read.
	 */
	public static final Comparator<PlayerList> sortByName = new Comparator<PlayerList>() {
		@Override
		public int compare(PlayerList pl1, PlayerList pl2) {
			return pl1.getName().compareToIgnoreCase(pl2.getName());
		}
	};
	
	private String name;
	
	/**
	 * The player's name must not be null, since sortByName compares it.
	 */
	public PlayerList(OfflinePlayer tmpPlayer) {
		name = tmpPlayer.getName();
	}
	
	public String getName() {
		return name;
	}

}
