// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A slime or magma cube of some size.
 */
public class SizedDisguise extends MobDisguise {

	private int size = 1;

	public SizedDisguise(DisguiseType type) {
		super(type);
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("size=" + size);
	}
}
