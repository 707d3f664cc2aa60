// Stand-in for the 1.12 server: an online player, driven from the console. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class CraftPlayer implements Player {

	private final CraftServer server;
	private final String name;
	private final Inventory crafting;
	private World world;
	private Inventory open;

	public CraftPlayer(CraftServer server, String name, World world) {
		this.server = server;
		this.name = name;
		this.world = world;
		this.crafting = new CraftInventory(5, "Crafting");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	@Override
	public void chat(String msg) {
		server.chat(this, msg);
	}

	@Override
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
	}

	@Override
	public void closeInventory() {
		if (open != null) {
			open = null;
			server.getPluginManager().callEvent(new InventoryCloseEvent(this));
		}
	}

	/** The inventory opened with openInventory, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	/** The top of the player's own window (crafting grid), for clicks while nothing is open. */
	public Inventory getCraftingInventory() {
		return crafting;
	}
}
