// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.DyeColor;

public class SheepDisguise extends AgeableDisguise {

	private DyeColor color = DyeColor.WHITE;

	public SheepDisguise() {
		super(DisguiseType.SHEEP);
	}

	public void setColor(DyeColor color) {
		this.color = color;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("color=" + color);
	}
}
