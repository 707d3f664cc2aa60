// Stand-in for the PlaceholderAPI plugin, written from iDisguiseGui's calls.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin named PlaceholderAPI. It only needs to be loaded; PlaceholderAPI does the work.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		// Nothing to set up
	}
}
