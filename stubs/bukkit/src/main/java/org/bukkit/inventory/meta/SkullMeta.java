// Stand-in for the Bukkit API: the meta of a head, with its owner. Written from the plugin's calls.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	/** The player whose skin the head shows, or null. */
	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String name) {
		owner = name;
		return true;
	}

	@Override
	public SkullMeta clone() {
		return (SkullMeta) super.clone();
	}
}
