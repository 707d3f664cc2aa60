// Stand-in for the 1.12 server: copies between Bukkit and server item stacks, reached by ConfigUtils.getMobEgg through reflection. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {

	/** The stack has a tag when it has a display name, lore or an egg's entity id. */
	public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
		ItemMeta meta = original.getItemMeta();
		NBTTagCompound tag = null;
		if (meta != null && (meta.getDisplayName() != null || meta.getLore() != null)) {
			tag = new NBTTagCompound();
		}
		if (meta instanceof CraftMetaSpawnEgg && ((CraftMetaSpawnEgg) meta).getEntityId() != null) {
			tag = tag == null ? new NBTTagCompound() : tag;
			NBTTagCompound entity = new NBTTagCompound();
			entity.setString("id", ((CraftMetaSpawnEgg) meta).getEntityId());
			tag.set("EntityTag", entity);
		}
		return new net.minecraft.server.v1_12_R1.ItemStack(original.clone(), tag);
	}

	/** An EntityTag id in the tag becomes a CraftMetaSpawnEgg on the copy. */
	public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
		ItemStack copy = original.getStack().clone();
		NBTTagCompound tag = original.getTag();
		ItemMeta meta = copy.getItemMeta();
		if (meta != null && tag != null && tag.hasKey("EntityTag")) {
			CraftMetaSpawnEgg egg = new CraftMetaSpawnEgg();
			egg.setDisplayName(meta.getDisplayName());
			egg.setLore(meta.getLore());
			egg.setEntityId(tag.getCompound("EntityTag").getString("id"));
			copy.setItemMeta(egg);
		}
		return copy;
	}
}
