// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

/**
 * A mob disguise without options.
 */
public class MobDisguise extends Disguise {

	public MobDisguise(DisguiseType type) {
		super(type);
	}
}
