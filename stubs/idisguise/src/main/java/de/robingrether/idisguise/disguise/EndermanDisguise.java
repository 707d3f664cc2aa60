// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.Material;

public class EndermanDisguise extends MobDisguise {

	private Material blockInHand = Material.AIR;
	private int blockInHandData;

	public EndermanDisguise() {
		super(DisguiseType.ENDERMAN);
	}

	public void setBlockInHand(Material blockInHand) {
		this.blockInHand = blockInHand;
	}

	public void setBlockInHandData(int blockInHandData) {
		this.blockInHandData = blockInHandData;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("blockInHand=" + blockInHand);
		list.add("blockInHandData=" + blockInHandData);
	}
}
