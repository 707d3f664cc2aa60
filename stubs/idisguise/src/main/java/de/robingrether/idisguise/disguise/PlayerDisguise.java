// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A disguise as the named player.
 */
public class PlayerDisguise extends Disguise {

	private final String name;
	private final boolean ghost;

	/** ghost makes the disguise see-through. */
	public PlayerDisguise(String name, boolean ghost) {
		super(DisguiseType.PLAYER);
		this.name = name;
		this.ghost = ghost;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("name=" + name);
		list.add("ghost=" + ghost);
	}
}
