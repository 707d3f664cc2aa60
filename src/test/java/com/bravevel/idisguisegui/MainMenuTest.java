package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The main menu, the player menu, undisguise, Escape and the menu state kept per player.
 */
class MainMenuTest extends MenuTestBase {

	static final String MAIN = "§2iDisguise§aGUI";

	// Job 14: one item per permission held, the exit and the filler
	@Test
	void mainMenu() {
		start();
		run("perm Bob iDisguiseGui.boat true");
		String bob = inv("Bob", "say Bob /idisguisegui");
		assertEquals(MAIN, title(bob));
		List<Integer> filled = new ArrayList<Integer>(Arrays.asList(5, 8));
		filled.addAll(range(9, 17));
		assertEquals(filled, slots(bob));
		assertTrue(slot(bob, 5).startsWith("BOAT:0 x1 name=\"§aDisguise as a Boat\""), bob);
		assertTrue(slot(bob, 8).contains("name=\"§cUndisguise §7(Bob)\" owner=Bob"), bob);
		assertTrue(slot(bob, 13).startsWith("BARRIER:0 x1 name=\"§cExit\""), bob);
		assertTrue(slot(bob, 9).startsWith("STAINED_GLASS_PANE:15 x1 name=\" \""), bob);
		// An item not held does nothing when its slot is clicked
		assertEquals(MAIN, title(inv("Bob", "click Bob 1")));
		assertEquals("closed", title(inv("Bob", "click Bob 13")));

		String alex = inv("Alex", "say Alex /idisguisegui");
		assertEquals(range(0, 17), slots(alex));
		assertTrue(slot(alex, 0).contains("name=\"§aDisguise as a Player\" owner=MHF_Steve"), alex);
	}

	// Job 15 and the player list after reload: each known player once, only those the viewer may take
	@Test
	void playerMenu() {
		start().join("Cara", false);
		run("perm Bob iDisguiseGui.player true", "perm Bob iDisguiseGui.player.cara true");
		// Players are listed at enable, so reload twice: the list must not grow
		run("idisguisegui reload", "idisguisegui reload");
		String alex = inv("Alex", "say Alex /idisguisegui player");
		assertEquals("§2Players §8(1/1)", title(alex));
		List<Integer> filled = range(0, 2);
		filled.addAll(range(9, 17));
		assertEquals(filled, slots(alex));
		assertTrue(slot(alex, 0).endsWith("name=\"§aAlex\" lore=[\"§7Player 1 of 3\"] owner=Alex"), alex);
		assertTrue(slot(alex, 2).endsWith("owner=Cara"), alex);

		String bob = inv("Bob", "say Bob /idisguisegui", "click Bob 0");
		filled = range(0, 0);
		filled.addAll(range(9, 17));
		assertEquals(filled, slots(bob));
		assertTrue(slot(bob, 0).endsWith("lore=[\"§7Player 1 of 1\"] owner=Cara"), bob);
		// Exit, previous (none), next (none) and return in the navigation row
		assertTrue(slot(bob, 9).contains("§cExit"), bob);
		assertTrue(slot(bob, 12).startsWith("STAINED_GLASS_PANE"), bob);
		assertTrue(slot(bob, 14).startsWith("STAINED_GLASS_PANE"), bob);
		assertTrue(slot(bob, 17).contains("§eBack to the Main Menu"), bob);
		assertEquals(MAIN, title(inv("Bob", "click Bob 17")));
		assertEquals("closed", title(inv("Bob", "click Bob 0", "click Bob 9")));

		String out = inv("Bob", "say Bob /idisguisegui player", "click Bob 0");
		assertTrue(out.contains("[iDisguise] Bob is disguised as player{name=Cara"), out);
		assertTrue(out.contains("[to Bob] §8[§2iDisguise§aGUI§8] §aYou are now disguised as §eCara"), out);
		assertEquals("closed", title(out));
	}

	// Jobs 15, 16 and 26: two players with different permissions page and click their own lists at once
	@Test
	void listsPerPlayer() {
		start().join("Cat", false);
		run("perm Bob iDisguiseGui.mob true", "perm Bob iDisguiseGui.mob.pig true", "perm Bob iDisguiseGui.mob.wolf true",
				"perm Bob iDisguiseGui.player true", "perm Bob iDisguiseGui.player.cat true", "idisguisegui reload");
		run("say Alex /idisguisegui mob", "say Bob /idisguisegui mob");
		assertEquals("§2Mobs §8(2/2)", title(inv("Alex", "click Alex 50")));
		assertEquals("§2Pig Options", title(inv("Bob", "click Bob 0")));
		String out = run("click Alex 0");
		assertTrue(out.contains("[iDisguise] Alex is disguised as wither\n"), out);

		run("say Alex /idisguisegui player", "say Bob /idisguisegui player");
		out = run("click Alex 0", "click Bob 0");
		assertTrue(out.contains("[iDisguise] Alex is disguised as player{name=Alex"), out);
		assertTrue(out.contains("[iDisguise] Bob is disguised as player{name=Cat"), out);
	}

	// Job 24: undisgfail with nothing worn, undisgok after a disguise
	@Test
	void undisguise() {
		start();
		String out = run("say Bob /idisguisegui", "click Bob 8");
		assertTrue(out.contains("[iDisguise] Bob is not disguised"), out);
		assertTrue(out.contains("[to Bob] §8[§2iDisguise§aGUI§8] §cYou are not disguised."), out);
		out = run("say Alex /idisguisegui", "click Alex 5", "say Alex /idisguisegui", "click Alex 8");
		assertTrue(out.contains("[iDisguise] Alex is no longer disguised"), out);
		assertTrue(out.contains("[to Alex] §8[§2iDisguise§aGUI§8] §aYou are no longer disguised."), out);
	}

	// Job 25: after Escape the player's own inventory clicks are not cancelled, from a menu the
	// command opened and from one opened by a click
	@Test
	void escape() {
		start();
		String out = run("say Alex /idisguisegui", "click Alex 9", "close Alex", "click Alex 9");
		assertTrue(out.contains("Alex clicked slot 9 (LEFT): cancelled"), out);
		assertTrue(out.endsWith("Alex clicked slot 9 (LEFT): not cancelled\n"), out);
		out = run("say Alex /idisguisegui", "click Alex 4", "close Alex", "click Alex 0");
		assertTrue(out.endsWith("Alex clicked slot 0 (LEFT): not cancelled\n"), out);
	}

	// Job 26: one menu state per player, made on join and dropped on quit
	@Test
	void joinAndQuit() throws Exception {
		start();
		Map<?, ?> states = (Map<?, ?>) s.plugin.getClass().getField("playerMenuInfo").get(null);
		assertEquals(2, states.size());
		run("op Bob", "say Alex /idisguisegui", "say Bob /idisguisegui mob");
		// Each click follows the clicker's own menu: Alex's main menu, Bob's mob list
		String out = run("click Alex 5", "click Bob 0");
		assertTrue(out.contains("[iDisguise] Alex is disguised as boat"), out);
		assertTrue(out.contains("[iDisguise] Bob is disguised as bat"), out);
		run("say Alex /idisguisegui", "quit Alex");
		assertEquals(1, states.size());
		out = run("join Alex", "click Alex 5");
		assertEquals(2, states.size());
		assertTrue(out.contains("Alex clicked slot 5 (LEFT): not cancelled"), out);
	}
}
