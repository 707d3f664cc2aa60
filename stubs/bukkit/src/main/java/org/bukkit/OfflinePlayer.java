// Stand-in for the Bukkit API: a player who joined at some time. Written from the plugin's calls.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
