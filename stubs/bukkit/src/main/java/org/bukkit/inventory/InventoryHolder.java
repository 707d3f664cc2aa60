// Stand-in for the Bukkit API: something that owns an inventory, such as a player. Written from the plugin's calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
