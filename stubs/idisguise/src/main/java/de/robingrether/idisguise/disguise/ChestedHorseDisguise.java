// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A donkey or mule, which can carry a chest.
 */
public class ChestedHorseDisguise extends HorseDisguise {

	private boolean hasChest;

	public ChestedHorseDisguise(DisguiseType type) {
		super(type);
	}

	public void setHasChest(boolean hasChest) {
		this.hasChest = hasChest;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("hasChest=" + hasChest);
	}
}
