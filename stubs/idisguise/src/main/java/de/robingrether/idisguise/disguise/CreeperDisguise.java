// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class CreeperDisguise extends MobDisguise {

	private boolean powered;

	public CreeperDisguise() {
		super(DisguiseType.CREEPER);
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("powered=" + powered);
	}
}
