package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Paging: next and previous show and work exactly when there is a page to go to.
 */
class PagingTest extends MenuTestBase {

	/**
	 * Opens page 1 of a two-page list of 45 or 44 entries, whose second page has its navigation row
	 * at nav2 and starts with the entry labelled second; goes to page 2 and back, then picks the
	 * entry in slot pick of page 2, which must apply the disguise.
	 */
	void twoPages(String title, int nav2, String second, int pick, String disguise, String... open) {
		String out = inv("Alex", open);
		assertEquals(title + " §8(1/2)", title(out));
		assertTrue(slot(out, 50).contains("§aNext Page") && slot(out, 48).startsWith("STAINED_GLASS_PANE"), out);
		// Where previous would be, nothing happens
		assertEquals(title + " §8(1/2)", title(inv("Alex", "click Alex 48")));
		out = inv("Alex", "click Alex 50");
		assertEquals(title + " §8(2/2)", title(out));
		assertTrue(out.contains("lore=[\"§7" + second + "\"]"), out);
		assertTrue(slot(out, nav2 + 3).contains("§aPrevious Page") && slot(out, nav2 + 5).startsWith("STAINED_GLASS_PANE"), out);
		assertEquals(title + " §8(2/2)", title(inv("Alex", "click Alex " + (nav2 + 5))));
		assertEquals(title + " §8(1/2)", title(inv("Alex", "click Alex " + (nav2 + 3))));
		out = run("click Alex 50", "click Alex " + pick);
		assertTrue(out.contains("[iDisguise] Alex is disguised as " + disguise), out);
	}

	// 56 mobs, 78 items, 61 blocks at 44 a page with the falling block and 45 with the minecart
	@Test
	void mobItemAndBlockPages() {
		s = new PluginServer(dir).join("Alex", true);
		twoPages("§2Mobs", 18, "Mob 46 of 56", 0, "wither\n", "say Alex /idisguisegui mob");
		twoPages("§2Items", 36, "Item 45 of 78", 34, "item{material=WHITE_GLAZED_TERRACOTTA",
				"say Alex /idisguisegui", "click Alex 3");
		twoPages("§2Blocks", 18, "Block 45 of 61", 17, "falling_block{material=WHITE_GLAZED_TERRACOTTA",
				"say Alex /idisguisegui", "click Alex 2");
		twoPages("§2Minecart Blocks", 18, "Block 46 of 61", 15, "minecart{displayedBlock=WHITE_GLAZED_TERRACOTTA",
				"say Alex /idisguisegui", "click Alex 7");
	}

	// 47 players: 45 on page 1, 2 on page 2
	@Test
	void playerPages() {
		s = new PluginServer(dir).join("Alex", true);
		for (int i = 1; i <= 46; i++) {
			run(String.format("join P%02d", i));
		}
		run("idisguisegui reload");
		twoPages("§2Players", 9, "Player 46 of 47", 1, "player{name=P46", "say Alex /idisguisegui player");
	}
}
