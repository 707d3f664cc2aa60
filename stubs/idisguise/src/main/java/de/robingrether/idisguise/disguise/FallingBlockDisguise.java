// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.Material;

public class FallingBlockDisguise extends ObjectDisguise {

	private Material material = Material.STONE;
	private int data;
	private boolean onlyBlockCoordinates;

	public FallingBlockDisguise() {
		super(DisguiseType.FALLING_BLOCK);
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setData(int data) {
		this.data = data;
	}

	/** True keeps the block on whole block coordinates as the player moves. */
	public void setOnlyBlockCoordinates(boolean onlyBlockCoordinates) {
		this.onlyBlockCoordinates = onlyBlockCoordinates;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("material=" + material);
		list.add("data=" + data);
		list.add("onlyBlockCoordinates=" + onlyBlockCoordinates);
	}
}
