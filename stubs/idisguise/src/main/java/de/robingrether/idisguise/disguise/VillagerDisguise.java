// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class VillagerDisguise extends AgeableDisguise {

	public enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER, NITWIT
	}

	private Profession profession = Profession.FARMER;

	public VillagerDisguise() {
		super(DisguiseType.VILLAGER);
	}

	public void setProfession(Profession profession) {
		this.profession = profession;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("profession=" + profession);
	}
}
