// Stand-in for the Bukkit API: whoever runs a command. Written from the plugin's calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	/** Permission nodes are case-insensitive. */
	boolean hasPermission(String name);
}
