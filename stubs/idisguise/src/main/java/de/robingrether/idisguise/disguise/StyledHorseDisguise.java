// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

/**
 * A horse, with a colour and markings.
 */
public class StyledHorseDisguise extends HorseDisguise {

	public enum Color {
		WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
	}

	public enum Style {
		NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
	}

	private Style style = Style.NONE;
	private Color color = Color.BROWN;

	public StyledHorseDisguise() {
		super(DisguiseType.HORSE);
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("style=" + style);
		list.add("color=" + color);
	}
}
