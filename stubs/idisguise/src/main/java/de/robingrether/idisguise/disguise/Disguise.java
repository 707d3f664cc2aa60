// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.ArrayList;
import java.util.List;

/**
 * A disguise of one type. toString() gives the type's name and then every option with its
 * current value, the superclass's options first, e.g. "wolf{adult=true, collarColor=RED,
 * tamed=false, angry=false}". A disguise without options is just the name, e.g. "bat".
 */
public abstract class Disguise {

	private final DisguiseType type;

	protected Disguise(DisguiseType type) {
		this.type = type;
	}

	/** Adds each option as "name=value". Subclasses add theirs after calling super. */
	protected void options(List<String> list) {
	}

	@Override
	public String toString() {
		List<String> list = new ArrayList<String>();
		options(list);
		return list.isEmpty() ? type.toString() : type + "{" + String.join(", ", list) + "}";
	}
}
