// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.Material;

public class MinecartDisguise extends ObjectDisguise {

	private Material displayedBlock = Material.AIR;
	private int displayedBlockData;

	public MinecartDisguise() {
		super(DisguiseType.MINECART);
	}

	public void setDisplayedBlock(Material displayedBlock) {
		this.displayedBlock = displayedBlock;
	}

	public void setDisplayedBlockData(int displayedBlockData) {
		this.displayedBlockData = displayedBlockData;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("displayedBlock=" + displayedBlock);
		list.add("displayedBlockData=" + displayedBlockData);
	}
}
