// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

/**
 * A disguise as a non-living thing; used as is for boats and ender crystals.
 */
public class ObjectDisguise extends Disguise {

	public ObjectDisguise(DisguiseType type) {
		super(type);
	}
}
