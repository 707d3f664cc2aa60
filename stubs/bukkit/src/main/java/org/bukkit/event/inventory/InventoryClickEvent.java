// Stand-in for the Bukkit API: a click in an open inventory. Written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event implements Cancellable {

	private final HumanEntity who;
	private final Inventory top;
	private final int rawSlot;
	private final ClickType click;
	private boolean cancel;

	/**
	 * @param top the inventory at the top of the window
	 * @param rawSlot the slot in the whole window; from top.getSize() on it is the player's own
	 */
	public InventoryClickEvent(HumanEntity who, Inventory top, int rawSlot, ClickType click) {
		this.who = who;
		this.top = top;
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	/** The inventory at the top of the window. */
	public Inventory getInventory() {
		return top;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
