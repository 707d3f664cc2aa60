// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

public class LlamaDisguise extends AgeableDisguise {

	public enum Color {
		CREAMY, WHITE, BROWN, GRAY
	}

	/** The carpet on the llama, or none. */
	public enum SaddleColor {
		NOT_SADDLED, WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE,
		BLUE, BROWN, GREEN, RED, BLACK
	}

	private Color color = Color.CREAMY;
	private SaddleColor saddle = SaddleColor.NOT_SADDLED;
	private boolean hasChest;

	public LlamaDisguise() {
		super(DisguiseType.LLAMA);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setSaddle(SaddleColor saddle) {
		this.saddle = saddle;
	}

	public void setHasChest(boolean hasChest) {
		this.hasChest = hasChest;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("color=" + color);
		list.add("saddle=" + saddle);
		list.add("hasChest=" + hasChest);
	}
}
