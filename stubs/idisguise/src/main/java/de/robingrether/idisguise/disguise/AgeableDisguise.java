// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A mob that can be adult (the default) or a baby.
 */
public class AgeableDisguise extends MobDisguise {

	private boolean adult = true;

	public AgeableDisguise(DisguiseType type) {
		super(type);
	}

	public void setAdult(boolean adult) {
		this.adult = adult;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("adult=" + adult);
	}
}
