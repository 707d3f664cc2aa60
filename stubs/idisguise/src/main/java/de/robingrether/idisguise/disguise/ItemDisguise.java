// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.Material;

public class ItemDisguise extends ObjectDisguise {

	private Material material = Material.STONE;
	private int data;
	private int amount = 1;

	public ItemDisguise() {
		super(DisguiseType.ITEM);
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("material=" + material);
		list.add("data=" + data);
		list.add("amount=" + amount);
	}
}
