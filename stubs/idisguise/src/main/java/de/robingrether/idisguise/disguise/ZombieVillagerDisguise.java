// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class ZombieVillagerDisguise extends AgeableDisguise {

	private VillagerDisguise.Profession profession = VillagerDisguise.Profession.FARMER;

	public ZombieVillagerDisguise() {
		super(DisguiseType.ZOMBIE_VILLAGER);
	}

	public void setProfession(VillagerDisguise.Profession profession) {
		this.profession = profession;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("profession=" + profession);
	}
}
