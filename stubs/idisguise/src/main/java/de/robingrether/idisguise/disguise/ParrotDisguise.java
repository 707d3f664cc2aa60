// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class ParrotDisguise extends MobDisguise {

	public enum Variant {
		RED, BLUE, GREEN, CYAN, GRAY
	}

	private Variant variant = Variant.RED;

	public ParrotDisguise() {
		super(DisguiseType.PARROT);
	}

	public void setVariant(Variant variant) {
		this.variant = variant;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("variant=" + variant);
	}
}
