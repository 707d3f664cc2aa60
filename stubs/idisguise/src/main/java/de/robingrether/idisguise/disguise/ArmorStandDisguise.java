// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class ArmorStandDisguise extends ObjectDisguise {

	private boolean showArms;

	public ArmorStandDisguise() {
		super(DisguiseType.ARMOR_STAND);
	}

	public void setShowArms(boolean showArms) {
		this.showArms = showArms;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("showArms=" + showArms);
	}
}
