/*
 * Starts a fresh server in a temporary folder and checks what enabling the plugin does: copying
 * its bundled yml files, hooking iDisguise and PlaceholderAPI, counting what it loaded, restoring
 * missing keys, and stopping on a bad file, a false Enable or a missing API. bundled writes an
 * edited copy of a bundled file into the data folder before the server starts, so the plugin finds
 * that file instead of writing its default. Counts and messages are read back from the printed
 * console text, and the server is stopped after each test only when one was made.
 */
package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 1 to 5: what the plugin does when it starts.
 */
class StartTest {

	@TempDir
	File dir;

	PluginServer s;

	@AfterEach
	void stop() {
		if (s != null) {
			s.stop();
		}
	}

	/** Writes a bundled file into the data folder, with the first match of each pair replaced; gives back its text. */
	private String bundled(String name, String... pairs) throws IOException {
		// Reads the same bundled copy the plugin would write, from target/classes.
		String text = new String(Files.readAllBytes(new File(PluginServer.classes, name).toPath()), StandardCharsets.UTF_8);
		for (int i = 0; i < pairs.length; i += 2) {
			// A pair whose text is absent fails here instead of leaving the file unchanged and the
			// test proving nothing.
			assertTrue(text.contains(pairs[i]), pairs[i]);
			// Both sides are quoted so characters such as $ or \ in the pairs count as plain text.
			text = text.replaceFirst(Pattern.quote(pairs[i]), Matcher.quoteReplacement(pairs[i + 1]));
		}
		File file = new File(dir, "plugins/iDisguiseGui/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return text;
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty parts, so a match at the end still counts: "xAx" split on
		// "x" gives three parts, a count of 2.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private static int loaded(String out, String what) {
		// The dot is escaped, so "Loaded §e12 §amob types." gives 12 for "mob types".
		Matcher m = Pattern.compile("Loaded §e(\\d+) §a" + what + "\\.").matcher(out);
		assertTrue(m.find(), what + out);
		return Integer.parseInt(m.group(1));
	}

	@Test
	void enableWritesFilesHooksAndCounts() throws Exception {
		s = new PluginServer(dir);
		for (String name : new String[] { "config.yml", "messages.yml", "mobtypes.yml", "holditemlist.yml" }) {
			// Each written file must match the bundled one byte for byte on a first start.
			assertEquals(new String(Files.readAllBytes(new File(PluginServer.classes, name).toPath()), StandardCharsets.UTF_8), s.dataFile(name), name);
		}
		String version = s.server.getPluginManager().getPlugin("iDisguise").getDescription().getVersion();
		String out = s.all();
		assertTrue(out.contains("Hooked into iDisguise §e" + version), out);
		assertEquals(0, loaded(out, "players"));
		int mobs = loaded(out, "mob types");
		assertTrue(mobs > 0);
		assertEquals(mobs, loaded(out, "mob names"));
		int items = loaded(out, "items");
		int blocks = loaded(out, "blocks");
		// Blocks must be found yet fewer than items.
		assertTrue(blocks > 0 && blocks < items, out);
		assertTrue(s.plugin.isEnabled());

		// players who joined are counted after a restart
		s.run("join Alex", "join Bob");
		s.stop();
		// A new server in the same folder reloads the plugin, which must count the two who joined
		// before.
		s = new PluginServer(dir);
		assertEquals(2, loaded(s.all(), "players"));
	}

	@Test
	void enableAddsMissingKeysBack() throws Exception {
		// Two keys are removed and MenuTitle is changed, so the test sees both restored defaults
		// and a user value that survives.
		bundled("config.yml", "PlaceHolderEmpty: ''\n", "", "  ExitLabel: '&cExit'\n", "", "MenuTitle: '&2iDisguise&aGUI'", "MenuTitle: 'Mine'");
		bundled("mobtypes.yml", "  wolf: Wolf,MHF_Wolf\n", "");
		bundled("messages.yml", "abouttitle: '&a%0%'\n", "", "unknownCmd: '&cUnknown command: &e%0%'", "unknownCmd: 'Nope %0%'");
		s = new PluginServer(dir);
		String out = s.all();
		assertTrue(out.contains("Adding missing key §ePlaceHolderEmpty §ato §econfig.yml"), out);
		assertTrue(out.contains("Adding missing key §eMainMenu.ExitLabel §ato §econfig.yml"), out);
		assertTrue(out.contains("Adding missing key §eMobTypes.wolf §ato §emobtypes.yml"), out);
		assertTrue(out.contains("Adding Missing Key: §a abouttitle §cTo §amessages.yml"), out);
		// "dding " matches both the "Adding missing key" and "Adding Missing Key" wordings, so
		// four means no other key was reported.
		assertEquals(4, count(out, "dding "), out);

		// the keys are saved back, and the user's own values stay
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dir, "plugins/iDisguiseGui/config.yml"));
		assertEquals("&cExit", config.getString("MainMenu.ExitLabel"));
		assertEquals("", config.getString("PlaceHolderEmpty"));
		assertEquals("Mine", config.getString("MainMenu.MenuTitle"));
		assertTrue(s.dataFile("mobtypes.yml").contains("MHF_Wolf"));
		assertTrue(s.dataFile("messages.yml").contains("abouttitle"));
		// The user's changed unknownCmd text is what the command prints.
		assertTrue(s.run("idisguisegui foo").contains("Nope foo"));

		// nothing is missing at the next start
		s.stop();
		s = new PluginServer(dir);
		assertFalse(s.all().contains("dding "), s.all());
	}

	@Test
	void filesThatFailToLoadAreNotOverwritten() throws Exception {
		// config.yml: the plugin runs on the defaults, the user's file stays
		String config = bundled("config.yml", "MenuTitle: '&2iDisguise&aGUI'", "MenuTitle: [Mine");
		s = new PluginServer(dir);
		assertTrue(s.plugin.isEnabled());
		assertEquals(config, s.dataFile("config.yml"));
		s.stop();
		// messages.yml: the plugin is disabled, the user's file stays
		String messages = bundled("messages.yml", "unknownCmd: '&cUnknown command: &e%0%'", "unknownCmd: [Nope");
		s = new PluginServer(dir);
		assertFalse(s.plugin.isEnabled());
		assertEquals(messages, s.dataFile("messages.yml"));
	}

	@Test
	void enableFalseDisables() throws Exception {
		bundled("config.yml", "Enable: true", "Enable: false");
		s = new PluginServer(dir);
		assertFalse(s.plugin.isEnabled());
		assertFalse(s.all().contains("Hooked into iDisguise"), s.all());
	}

	@Test
	void noIDisguiseRefusedAndNoApiDisables() {
		// Without iDisguise the server refuses the plugin for its dependency
		IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> new PluginServer(dir, false, false));
		assertTrue(refused.getMessage().endsWith("unknown dependency iDisguise"), refused.getMessage());
		// An iDisguise that is loaded but disabled has no DisguiseAPI registered
		s = new PluginServer(dir);
		PluginManager manager = s.server.getPluginManager();
		// Our plugin is disabled first, then iDisguise, so re-enabling ours runs its start again
		// with no API to find.
		manager.disablePlugin(s.plugin);
		manager.disablePlugin(manager.getPlugin("iDisguise"));
		manager.enablePlugin(s.plugin);
		assertTrue(s.all().contains("iDisguise was not found or gave no API, the plugin is disabled."), s.all());
		assertFalse(s.plugin.isEnabled());
	}

	@Test
	void placeholderApiHookedOnceAfterFiveSeconds() throws Exception {
		bundled("config.yml", "UnDisguiseLabel: '&cUndisguise &7(%player%)'", "UnDisguiseLabel: '&c%player_name%'");
		s = new PluginServer(dir, true, true);
		String hooked = "Hooked into PlaceholderAPI §e" + s.server.getPluginManager().getPlugin("PlaceholderAPI").getDescription().getVersion();
		s.join("Alex", false);
		String menu = "say Alex /idisguisegui";
		// At 99 ticks no hook yet; the hook lands on tick 100, five seconds at 20 ticks a second.
		s.server.tick(99);
		assertFalse(s.all().contains(hooked), s.all());
		s.run(menu);
		// Before the hook the PlaceholderAPI placeholder stays as raw text in slot 8.
		assertTrue(s.run("inv Alex").contains("8: SKULL_ITEM:3 x1 name=\"§c%player_name%\""));

		s.server.tick(1);
		assertTrue(s.all().contains(hooked), s.all());
		s.run(menu);
		assertTrue(s.run("inv Alex").contains("8: SKULL_ITEM:3 x1 name=\"§cAlex\""));
		// Another 300 ticks must not print the hook line again.
		s.server.tick(300);
		assertEquals(1, count(s.all(), hooked));
	}

	@Test
	void checkUpdatesReportsNewVersion() throws Exception {
		File version = new File(dir, "version.txt");
		Files.write(version.toPath(), "99.0\n".getBytes(StandardCharsets.UTF_8));
		// Update checks are switched on and pointed at the local file, whose 99.0 is newer than
		// any real version.
		bundled("config.yml", "CheckUpdates: false", "CheckUpdates: true",
				"'http://localhost/idisguisegui/version.txt'", "'" + version.toURI() + "'");
		s = new PluginServer(dir);
		assertTrue(s.all().contains("A new version is available: §e99.0"), s.all());
	}

}
