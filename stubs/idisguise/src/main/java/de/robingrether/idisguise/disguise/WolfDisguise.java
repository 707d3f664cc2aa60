// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.DyeColor;

public class WolfDisguise extends AgeableDisguise {

	private DyeColor collarColor = DyeColor.RED;
	private boolean tamed;
	private boolean angry;

	public WolfDisguise() {
		super(DisguiseType.WOLF);
	}

	public void setCollarColor(DyeColor collarColor) {
		this.collarColor = collarColor;
	}

	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	public void setAngry(boolean angry) {
		this.angry = angry;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("collarColor=" + collarColor);
		list.add("tamed=" + tamed);
		list.add("angry=" + angry);
	}
}
