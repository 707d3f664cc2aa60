// Stand-in for the Bukkit API: an online player. Written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

	World getWorld();

	/** Says the text in chat; text starting with / runs as a command. */
	void chat(String msg);
}
