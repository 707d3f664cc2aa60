// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A horse-like mob with a saddle and armour; used as is for skeletal and undead horses.
 */
public class HorseDisguise extends AgeableDisguise {

	public enum Armor {
		NONE, IRON, GOLD, DIAMOND
	}

	private boolean saddled;
	private Armor armor = Armor.NONE;

	public HorseDisguise(DisguiseType type) {
		super(type);
	}

	public void setSaddled(boolean saddled) {
		this.saddled = saddled;
	}

	public void setArmor(Armor armor) {
		this.armor = armor;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("saddled=" + saddled);
		list.add("armor=" + armor);
	}
}
