// Stand-in for the Bukkit API: an inventory of numbered slots. Written from the plugin's calls.
package org.bukkit.inventory;

public interface Inventory {

	int getSize();

	String getTitle();

	/** The stack in the slot, or null when it is empty. */
	ItemStack getItem(int index);

	/** Stores a copy of the stack; null or AIR empties the slot. */
	void setItem(int index, ItemStack item);
}
