/*
 * Opens each object disguise from the main menu as Alex, who is op, and checks the menu's title,
 * filled slots, option toggles and the disguise that is put on. Every click line without a
 * direction is a left click. Menus with a list put the exit and the return button in their last
 * row, so the slots for those two buttons change with the size of the menu. pageOfNine writes its
 * own holditemlist.yml before the server starts, so the page size follows from nine known entries.
 */
package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The object disguises: falling block, item, armor stand, boat, ender crystal and minecart.
 */
class ObjectMenuTest extends MenuTestBase {

	// Job 19: the coordinates toggle and a block from the list
	@Test
	void fallingBlock() {
		start();
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 2");
		assertEquals("§2Blocks §8(1/2)", title(out));
		assertTrue(slot(out, 0).contains("§6Coordinates: §aAll Coords."), out);
		assertTrue(slot(out, 3).startsWith("STONE:1 x1 name=\"§aGranite\""), out);
		// One right click turns the toggle to block coordinates.
		assertTrue(slot(inv("Alex", "click Alex 0 right"), 0).contains("§aBlock Coords."));
		// A left click turns it back, so either button flips the toggle.
		assertTrue(slot(inv("Alex", "click Alex 0"), 0).contains("§aAll Coords."));
		// The third click sets block coordinates again before the block in slot 3 is picked, so
		// onlyBlockCoordinates comes out true.
		out = run("click Alex 0", "click Alex 3");
		assertTrue(out.contains("[iDisguise] Alex is disguised as falling_block{material=STONE, data=1, onlyBlockCoordinates=true}\n"), out);
		// In this menu slot 53 is the return button, and slot 45 in the next line is the exit.
		assertEquals(MainMenuTest.MAIN, title(inv("Alex", "say Alex /idisguisegui", "click Alex 2", "click Alex 53")));
		assertEquals("closed", title(inv("Alex", "click Alex 2", "click Alex 45")));
	}

	// Job 20: the amount stays within 1 and 255
	@Test
	void item() {
		start();
		// A left click at the starting amount of 1 leaves it at 1, which is the lower bound.
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 3", "click Alex 0 left");
		assertEquals("§2Items §8(1/2)", title(out));
		assertTrue(slot(out, 0).contains("§6Amount: §a1 "), out);
		assertTrue(slot(inv("Alex", "click Alex 0 right"), 0).contains("§6Amount: §a2 "));
		// 300 right clicks from 1 would reach 301, so the amount stopping at 255 shows the upper
		// bound.
		String[] clicks = new String[300];
		Arrays.fill(clicks, "click Alex 0 right");
		assertTrue(slot(inv("Alex", clicks), 0).contains("§6Amount: §a255 "));
		out = run("click Alex 3");
		assertTrue(out.contains("[iDisguise] Alex is disguised as item{material=STONE, data=1, amount=255}\n"), out);
		assertEquals(MainMenuTest.MAIN, title(inv("Alex", "say Alex /idisguisegui", "click Alex 3", "click Alex 53")));
		assertEquals("closed", title(inv("Alex", "click Alex 3", "click Alex 45")));
	}

	// Job 21: the arms toggle, the confirm lore and the disguise
	@Test
	void armorStand() {
		start();
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 4");
		assertEquals("§2Armor Stand Options", title(out));
		assertTrue(slot(out, 13).contains("\"§6No Arms\"]"), out);
		assertTrue(slot(inv("Alex", "click Alex 0 right"), 13).contains("\"§6Arms\"]"));
		// Two more clicks go from Arms to No Arms and back to Arms.
		out = inv("Alex", "click Alex 0", "click Alex 0");
		assertTrue(slot(out, 0).startsWith("STICK:0 x1 name=\"§6Arms\"") && slot(out, 13).contains("\"§6Arms\"]"), out);
		out = run("click Alex 13");
		assertTrue(out.contains("[iDisguise] Alex is disguised as armor_stand{showArms=true}\n"), out);
		// The armor stand menu has 18 slots: slot 17 returns to the main menu and slot 9 exits.
		assertEquals(MainMenuTest.MAIN, title(inv("Alex", "say Alex /idisguisegui", "click Alex 4", "click Alex 17")));
		assertEquals("closed", title(inv("Alex", "click Alex 4", "click Alex 9")));
	}

	// Job 22: boat and ender crystal disguise at once
	@Test
	void boatAndEnderCrystal() {
		start();
		// The boat opens no menu; the disguise is applied and the inventory closes.
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 5");
		assertTrue(out.contains("[iDisguise] Alex is disguised as boat\n"), out);
		assertTrue(out.contains("§aYou are now disguised as a §eBoat\n"), out);
		assertEquals("closed", title(out));
		out = run("say Alex /idisguisegui", "click Alex 6");
		assertTrue(out.contains("[iDisguise] Alex is disguised as ender_crystal\n"), out);
		// The ender crystal's name takes "an", not "a".
		assertTrue(out.contains("§aYou are now disguised as an §eEnder Crystal\n"), out);
	}

	// Job 23: the minecart's block list; return goes to the main menu
	@Test
	void minecart() {
		start();
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 7");
		assertEquals("§2Minecart Blocks §8(1/2)", title(out));
		// Reached from the main menu, the minecart list's return button leads back to the main
		// menu.
		assertEquals(MainMenuTest.MAIN, title(inv("Alex", "click Alex 53")));
		// The minecart list starts at slot 0, so the granite entry sits in slot 2, one slot before
		// where the block list shows it.
		out = run("click Alex 7", "click Alex 2");
		assertTrue(out.contains("[iDisguise] Alex is disguised as minecart{displayedBlock=STONE, displayedBlockData=1}\n"), out);
	}

	// Falling block, item, armor stand and minecart picked in the mob list open their menus
	@Test
	void objectsInMobMenu() {
		start();
		// Bob holds the mob list and only these four objects, so they fill his mob list's slots 0
		// to 3 in the order of picks.
		run("perm Bob iDisguiseGui.mob true", "perm Bob iDisguiseGui.mob.falling_block true", "perm Bob iDisguiseGui.mob.item true",
				"perm Bob iDisguiseGui.mob.armor_stand true", "perm Bob iDisguiseGui.mob.minecart true");
		// Each row holds the mob list slot, the title of the menu it opens, the slot clicked there
		// and the disguise with its default options.
		String[][] picks = {
			{"0", "§2Blocks §8(1/2)", "2", "falling_block{material=STONE, data=0, onlyBlockCoordinates=false}"},
			{"1", "§2Items §8(1/2)", "2", "item{material=STONE, data=0, amount=1}"},
			{"2", "§2Armor Stand Options", "13", "armor_stand{showArms=false}"},
			{"3", "§2Minecart Blocks §8(1/2)", "1", "minecart{displayedBlock=STONE, displayedBlockData=0}"},
		};
		for (String[] pick : picks) {
			String out = inv("Bob", "say Bob /idisguisegui mob", "click Bob " + pick[0]);
			assertEquals(pick[1], title(out));
			out = run("click Bob " + pick[2]);
			assertTrue(out.contains("[iDisguise] Bob is disguised as " + pick[3] + "\n"), out);
		}
	}

	// A page of nine: every entry and the exit show, and the last entry disguises
	@Test
	void pageOfNine() throws Exception {
		// The file is written before start so the plugin reads nine entries from it when it is
		// enabled.
		File data = new File(dir, "plugins/iDisguiseGui");
		data.mkdirs();
		// The text after the comma of the last entry is the name shown on its item.
		Files.write(new File(data, "holditemlist.yml").toPath(), ("HoldItemList:\n  v1_8_R1:\n  - stone\n  - stone:1\n  - stone:3\n"
				+ "  - stone:5\n  - grass\n  - dirt\n  - cobblestone\n  - sand\n  - wool:14,Red Wool\n").getBytes(StandardCharsets.UTF_8));
		start();
		// Item and falling block menus have 27 slots: the option item and nine entries fill slots
		// 0 to 9, one slot past the first row, so the navigation row is 18 to 26.
		List<Integer> filled = range(0, 9);
		filled.addAll(range(18, 26));
		// Item and falling block lists start at slot 1, after the amount or coordinates item
		for (String[] menu : new String[][] {{"3", "Item", "item"}, {"2", "Block", "falling_block"}}) {
			String out = inv("Alex", "say Alex /idisguisegui", "click Alex " + menu[0]);
			assertEquals(filled, slots(out));
			assertTrue(slot(out, 9).contains("name=\"§aRed Wool\" lore=[\"§7" + menu[1] + " 9 of 9\"]"), out);
			assertTrue(slot(out, 18).contains("§cExit"), out);
			out = run("click Alex 9");
			assertTrue(out.contains("[iDisguise] Alex is disguised as " + menu[2] + "{material=WOOL, data=14"), out);
		}
		// The minecart's list starts at slot 0
		String out = inv("Alex", "say Alex /idisguisegui", "click Alex 7");
		// The minecart's nine entries fill slots 0 to 8, one row, so the menu has 18 slots and the
		// exit is in slot 9.
		assertEquals(range(0, 17), slots(out));
		assertTrue(slot(out, 8).contains("§aRed Wool") && slot(out, 9).contains("§cExit"), out);
		assertTrue(run("click Alex 8").contains("[iDisguise] Alex is disguised as minecart{displayedBlock=WOOL, displayedBlockData=14}\n"));
	}
}
