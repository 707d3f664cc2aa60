// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class RabbitDisguise extends AgeableDisguise {

	public enum RabbitType {
		BROWN, BLACK, BLACK_AND_WHITE, GOLD, SALT_AND_PEPPER, THE_KILLER_BUNNY, WHITE
	}

	private RabbitType rabbitType = RabbitType.BROWN;

	public RabbitDisguise() {
		super(DisguiseType.RABBIT);
	}

	public void setRabbitType(RabbitType rabbitType) {
		this.rabbitType = rabbitType;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("rabbitType=" + rabbitType);
	}
}
