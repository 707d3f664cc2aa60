// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class PigDisguise extends AgeableDisguise {

	private boolean saddled;

	public PigDisguise() {
		super(DisguiseType.PIG);
	}

	public void setSaddled(boolean saddled) {
		this.saddled = saddled;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("saddled=" + saddled);
	}
}
