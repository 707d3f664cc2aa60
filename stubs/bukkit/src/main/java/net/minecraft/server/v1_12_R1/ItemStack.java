// Stand-in for the 1.12 server internals: the server's item stack with its NBT tag, reached by ConfigUtils.getMobEgg through reflection. Written from the plugin's calls.
package net.minecraft.server.v1_12_R1;

public class ItemStack {

	private final org.bukkit.inventory.ItemStack stack;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack stack, NBTTagCompound tag) {
		this.stack = stack;
		this.tag = tag;
	}

	/** The Bukkit side of the stack: type, amount, data and meta. */
	public org.bukkit.inventory.ItemStack getStack() {
		return stack;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
