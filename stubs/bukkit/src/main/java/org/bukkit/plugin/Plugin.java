// Stand-in for the Bukkit API: a loaded plugin. Written from the plugin's calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

	Server getServer();

	PluginDescriptionFile getDescription();

	String getName();

	/** plugins/<name>/ in the server folder. */
	File getDataFolder();

	/** A file of the plugin's own jar, or null. */
	InputStream getResource(String filename);

	/** Copies a file of the plugin's own jar into the data folder. */
	void saveResource(String resourcePath, boolean replace);

	boolean isEnabled();
}
