// Stand-in for the Bukkit API: the server console as a command sender. Written from the plugin's calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
