/*
 * Checks the /idisguisegui command and its idg alias by sending console lines to a PluginServer
 * and matching the text they print. Each test gets a new server in its own temporary folder, with
 * Alex as op and Bob without op, and stops it afterwards, so permission changes and file edits
 * never carry over. The edit helper rewrites the plugin's data files so that reload has new values
 * to pick up.
 */
package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 6 to 13: the command, its subcommands and alias, and CommandManager's checks.
 */
class CommandTest {

	/**
	 * Tests count how often this appears to learn how many commands were refused.
	 */
	static final String NO_PERMISSION = "§cYou do not have permission to do that.";
	/**
	 * The inv listing's opening for the main menu; the viewer's name follows.
	 */
	static final String MAIN_MENU = "Inventory \"§2iDisguise§aGUI\" (18 slots) of ";

	/**
	 * A new folder for each test keeps files edited by reloadReadsConfigAndMessagesAgain away from
	 * the other tests.
	 */
	@TempDir
	File dir;

	PluginServer s;

	@BeforeEach
	void start() {
		s = new PluginServer(dir).join("Alex", true).join("Bob", false);
	}

	@AfterEach
	void stop() {
		s.stop();
	}

	/** Replaces text in a file of the data folder. */
	private void edit(String name, String from, String to) throws IOException {
		File file = new File(dir, "plugins/iDisguiseGui/" + name);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Failing when the text is absent stops a mistyped from from leaving the file unchanged,
		// which would let a test pass on the old values.
		assertTrue(text.contains(from), from);
		Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void noArgument() {
		// "say" makes the player send the line; "inv" then lists what he has open.
		assertTrue(s.run("say Alex /idisguisegui", "inv Alex").contains(MAIN_MENU + "Alex"));
		assertTrue(s.run("idisguisegui").contains("§cOnly a player can use this command."));

		// In the disabled world the command is refused with the world's name and the help usage,
		// not the menu.
		String out = s.run("world Alex disabled_world", "say Alex /idisguisegui");
		assertTrue(out.contains("[to Alex] §8[§2iDisguise§aGUI§8] §cDisguises are disabled in the world §edisabled_world"), out);
		assertTrue(out.contains("[to Alex] /idisguisegui [help"), out);

		// With iDisguiseGui.main turned off, Bob is refused and no menu opens.
		out = s.run("perm Bob iDisguiseGui.main false", "say Bob /idisguisegui", "inv Bob");
		assertTrue(out.contains("[to Bob] §8[§2iDisguise§aGUI§8] " + NO_PERMISSION), out);
		assertTrue(out.contains("Bob has no inventory open"), out);
	}

	@Test
	void help() {
		// the console sees every command but the player-only ones
		String out = s.run("idisguisegui help");
		for (String cmd : new String[] { "help", "about", "reload" }) {
			assertTrue(out.contains("§a/idisguisegui " + cmd + " "), out);
		}
		assertTrue(out.contains("§7  List Version And Author Information"), out);
		// The console is not a player, so mob and player are left out.
		assertFalse(out.contains("/idisguisegui mob") || out.contains("/idisguisegui player"), out);

		// Bob may not use reload, mob or player
		out = s.run("say Bob /idisguisegui help");
		// With limit -1, split keeps the trailing empty piece, so pieces minus one is the count
		// even when the message ends the output: "aXbX" gives 3 pieces, 2 matches.
		assertEquals(3, out.split(NO_PERMISSION, -1).length - 1, out);
		assertTrue(out.contains("/idisguisegui about"), out);

		out = s.run("idisguisegui help about");
		// The usage of about is empty, so a space comes before the line break.
		assertTrue(out.contains("§a/idisguisegui about \n"), out);
		assertTrue(out.contains("] §7List Version And Author Information"), out);
		assertFalse(out.contains("reload"), out);

		// An unknown topic is an argument error, followed by the full command list.
		out = s.run("idisguisegui help nope");
		assertTrue(out.contains("§cInvalid arguments."), out);
		assertTrue(out.contains("/idisguisegui reload"), out);
	}

	@Test
	void about() {
		String out = s.run("idisguisegui about");
		assertTrue(out.contains("§a" + s.plugin.getDescription().getFullName()), out);
		assertTrue(out.contains("§7Authors: §aBravevel"), out);
	}

	@Test
	void reloadReadsConfigAndMessagesAgain() throws Exception {
		// the aliases are read once before the files change
		assertTrue(s.run("idg about").contains("§7Authors: §aBravevel"));
		// The three edits are made before reload; each must show afterwards.
		edit("messages.yml", "'&aPlugin reloaded.'", "'Reloaded again'");
		edit("config.yml", "MenuTitle: '&2iDisguise&aGUI'", "MenuTitle: 'New Title'");
		edit("config.yml", "- idg", "- dg");
		String out = s.run("idisguisegui reload");
		assertTrue(out.contains("Reloaded again"), out);
		assertTrue(out.contains("§aConfig and messages reloaded."), out);
		assertTrue(s.plugin.isEnabled());
		assertTrue(s.run("say Alex /idisguisegui", "inv Alex").contains("Inventory \"New Title\""));
		assertTrue(s.run("dg about").contains("§7Authors: §aBravevel"));
		// Reload drops the old alias as well as adding the new one.
		assertTrue(s.run("idg about").contains("Unknown command."));
	}

	@Test
	void mob() {
		assertTrue(s.run("say Alex /idisguisegui mob", "inv Alex").contains("Inventory \"§2Mobs §8(1/"));
	}

	@Test
	void player() {
		assertTrue(s.run("say Alex /idisguisegui player", "inv Alex").contains("Inventory \"§2Players §8(1/1)\""));
	}

	@Test
	void unknownSubcommandAndWrongCount() {
		assertTrue(s.run("idisguisegui foo").contains("§cUnknown command: §efoo"));
		// about takes no arguments, so "now" goes past its maximum.
		String out = s.run("say Alex /idisguisegui about now");
		assertTrue(out.contains("[to Alex] §8[§2iDisguise§aGUI§8] §cInvalid arguments."), out);
		assertTrue(out.contains("[to Alex] §8[§2iDisguise§aGUI§8] §7Usage: §a/idisguisegui about "), out);
	}

	@Test
	void aliasForPlayerAndConsole() {
		assertTrue(s.run("say Alex /idg mob", "inv Alex").contains("Inventory \"§2Mobs"));
		assertTrue(s.run("idg about").contains("§7Authors: §aBravevel"));
		// the usage names the alias that was typed
		assertTrue(s.run("IDG about x").contains("§7Usage: §a/idg about "));
	}

	@Test
	void commandManagerChecks() {
		// the argument count is checked before player-only, player-only before permission
		assertTrue(s.run("idisguisegui mob x").contains("§cInvalid arguments."));
		assertTrue(s.run("idisguisegui player").contains("§cOnly a player can use this command."));
		// Bob lacks the mob permission yet gets the argument error, so the count is checked first.
		assertTrue(s.run("say Bob /idisguisegui mob x").contains("§cInvalid arguments."));

		// one listed permission is enough; subcommand names are read in any case
		String out = s.run("say Bob /idisguisegui reload", "say Bob /idisguisegui MOB");
		// One refusal for reload and one for MOB, since Bob holds neither permission.
		assertEquals(2, out.split(NO_PERMISSION, -1).length - 1, out);
		assertFalse(out.contains("Plugin reloaded"), out);
		out = s.run("perm Bob iDisguiseGui.mob true", "say Bob /idisguisegui MOB", "inv Bob");
		assertTrue(out.contains("Inventory \"§2Mobs"), out);
		assertTrue(s.run("perm Bob iDisguiseGui.reload true", "say Bob /idisguisegui reload").contains("[to Bob] §8[§2iDisguise§aGUI§8] §aPlugin reloaded."));
	}

}
