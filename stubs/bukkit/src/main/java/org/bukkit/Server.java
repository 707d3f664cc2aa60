// Stand-in for the Bukkit API: the server. Written from the plugin's calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	ConsoleCommandSender getConsoleSender();

	/** Everyone who ever joined, in the order they first joined. */
	OfflinePlayer[] getOfflinePlayers();

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
