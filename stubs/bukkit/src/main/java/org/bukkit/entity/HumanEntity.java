// Stand-in for the Bukkit API: a human that can look into inventories. Written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {

	/** Opens the inventory; the one open before is closed first, with its close event. */
	void openInventory(Inventory inventory);

	/** Closes the open inventory, if any, with its close event. */
	void closeInventory();
}
