// Stand-in for the Bukkit API: a world, known here by its name only. Written from the plugin's calls.
package org.bukkit;

public interface World {

	String getName();
}
