// Stand-in for the 1.12 server: the meta of a spawn egg, with the entity id of its EntityTag. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaSpawnEgg extends ItemMeta {

	private String entityId;

	/** The EntityTag id, e.g. "minecraft:zombie_pigman". */
	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String id) {
		entityId = id;
	}

	@Override
	public CraftMetaSpawnEgg clone() {
		return (CraftMetaSpawnEgg) super.clone();
	}
}
