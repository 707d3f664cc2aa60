/*
 * Checks the plugin's helper classes one rule at a time by calling their static methods through
 * PluginServer.call, so each call reaches the classes the server's own loader gave the plugin.
 * Each test gets a fresh server in a temporary folder with Alex joined but not op, and the
 * plugin's loaded config object. A test can set a config value on that object and the next helper
 * call reads it. Console output is checked by slicing s.all() from a length taken just before the
 * call.
 */
package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaSpawnEgg;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on: ConfigUtils' item forms and version checks, Messages, StringUtils
 * and Updater, called on the plugin's own classes.
 */
class RulesTest {

	static final String PREFIX = "§8[§2iDisguise§aGUI§8] ";

	@TempDir
	File dir;

	PluginServer s;
	FileConfiguration config;

	@BeforeEach
	void start() throws Exception {
		s = new PluginServer(dir).join("Alex", false);
		// Later tests set PlaceHolderEmpty and UpdateURL on this object and expect the plugin's
		// next calls to see them, with no file written.
		config = (FileConfiguration) s.call("ConfigUtils", "getConfigFile", "config");
	}

	@AfterEach
	void stop() {
		s.stop();
	}

	/** The item getItemStack makes from a config value, titled "T". */
	private ItemStack item(String value, String mobType) throws Exception {
		config.set("TestItem", value);
		// call matches on method name and argument count only, so these four arguments pick the
		// four-parameter getItemStack.
		return (ItemStack) s.call("ConfigUtils", "getItemStack", "TestItem", mobType, "", "T");
	}

	private static String kind(ItemStack item) {
		// Durability carries the data value, so "wool:14" shows as WOOL:14; a null meta prints as
		// null, which is how AIR shows.
		return item.getType() + ":" + item.getDurability() + " " + (item.getItemMeta() == null ? null : item.getItemMeta().getDisplayName());
	}

	@Test
	void itemNamesIdsAndData() throws Exception {
		assertEquals("SAND:0 T", kind(item("sand", "")));
		assertEquals("WOOL:14 T", kind(item("wool:14", "")));
		assertEquals("WOOL:14 T", kind(item("35:14", "")));
		// Data that is not a number falls back to 0 rather than counting as a bad value.
		assertEquals("WOOL:0 T", kind(item("WOOL:x", "")));
		assertEquals("AIR:0 null", kind(item("AIR", "")));

		// an unknown name or id gives the placeholder stone and matidinv
		int from = s.all().length();
		// from is taken once before the loop, so each message check searches everything printed
		// since the first bad value.
		for (String bad : new String[] { "NOPE", "NOPE:1", "9999:1" }) {
			// STONE with data 255 is the placeholder stack for a bad name or id, still titled T.
			assertEquals("STONE:255 T", kind(item(bad, "")), bad);
			assertTrue(s.all().substring(from).contains("§cInvalid material or id: §e" + bad), bad);
		}
	}

	@Test
	void itemCustomTypes() throws Exception {
		assertEquals("Notch", ((SkullMeta) item("PLAYERSKULL:Notch", "Alex").getItemMeta()).getOwner());
		assertEquals("Alex", ((SkullMeta) item("PLAYERSKULL", "Alex").getItemMeta()).getOwner());
		// The second argument supplies the mob when the value names none; a name after the colon
		// wins over it, and both end up behind the MHF_ prefix.
		ItemStack skull = item("MOBSKULL:Creeper", "wolf");
		assertEquals("SKULL_ITEM:3 T", kind(skull));
		assertEquals("MHF_Creeper", ((SkullMeta) skull.getItemMeta()).getOwner());
		assertEquals("MHF_Wolf", ((SkullMeta) item("MOBSKULL", "Wolf").getItemMeta()).getOwner());

		ItemStack egg = item("MOBEGG:skeletal_horse", "");
		assertEquals("MONSTER_EGG:0 T", kind(egg));
		// Older Bukkit names map to 1.12 entity ids: skeletal_horse becomes skeleton_horse and
		// pig_zombie becomes zombie_pigman.
		assertEquals("minecraft:skeleton_horse", ((CraftMetaSpawnEgg) egg.getItemMeta()).getEntityId());
		assertEquals("minecraft:zombie_pigman", ((CraftMetaSpawnEgg) item("MOBEGG", "pig_zombie").getItemMeta()).getEntityId());
		assertEquals("minecraft:wolf", ((CraftMetaSpawnEgg) item("MOBEGG", "wolf").getItemMeta()).getEntityId());
	}

	@Test
	void versionsReadableAndHigher() throws Exception {
		// Each numeric part is right-aligned in four characters, so "1.12.2" gives "   1  12   2";
		// a leading v and a trailing dot are dropped from server package names.
		assertEquals("   1  12   2", s.call("ConfigUtils", "toReadable", "1.12.2"));
		assertEquals("1_12_R1", s.call("ConfigUtils", "toReadable", "v1_12_R1."));
		// against the stand-in server's v1_12_R1
		for (String ver : new String[] { "1_12_R1", "1_11_R2", "0_20_R1" }) {
			// True when the server's v1_12_R1 is at or above the given version; 0_20_R1 passing
			// shows the first number is compared before the second, and junk gives false.
			assertTrue((Boolean) s.call("ConfigUtils", "checkHigher", ver), ver);
		}
		for (String ver : new String[] { "1_12_R2", "1_13_R1", "2_0_R1", "junk" }) {
			assertFalse((Boolean) s.call("ConfigUtils", "checkHigher", ver), ver);
		}
	}

	@Test
	void messagesReplacementAndUnknownKey() throws Exception {
		// The array is one argument, so call sees a count of two and its values fill the message's
		// numbered slots in order.
		assertEquals(PREFIX + "§aYou are now disguised as a §eWolf §a(baby§a)", s.call("Messages", "getMessage", "mobdisgok3", new Object[] { "Wolf", "baby" }));
		int from = s.all().length();
		// An unknown key returns an empty string and prints its own console line instead of
		// throwing.
		assertEquals("", s.call("Messages", "getMessage", "noSuchKey", new Object[0]));
		assertTrue(s.all().substring(from).contains(PREFIX + "§cUnknown Message Key:§a noSuchKey"));
	}

	@Test
	void stringUtilsPlaceholdersEmptyAndColours() throws Exception {
		// Loaded through the plugin's class loader so the instance is the plugin's own
		// StringUtils, not a copy from the test class path.
		Class<?> cls = s.plugin.getClass().getClassLoader().loadClass("com.bravevel.idisguisegui.StringUtils");
		Object su = cls.getConstructor(Player.class).newInstance(s.server.getPlayer("Alex"));
		cls.getMethod("setMenuNum", int.class).invoke(su, 2);
		cls.getMethod("setTotalMenus", int.class).invoke(su, 3);
		cls.getMethod("setItemPos", int.class).invoke(su, 7);
		cls.getMethod("setTotalItems", int.class).invoke(su, 50);
		cls.getMethod("setItemName", String.class).invoke(su, "Wolf");
		cls.getMethod("setItemType", String.class).invoke(su, "red");
		Method format = cls.getMethod("formatLine", String.class);
		Method get = cls.getMethod("getFmtStr");
		// & codes become § codes, while %player_name% stays as written because this server has no
		// PlaceholderAPI loaded.
		assertEquals("§aAlex §l2/3 7/50 Wolf red %player_name%",
				get.invoke(format.invoke(su, "&a%player% &l%menunum%/%totalmenus% %itempos%/%totalitems% %itemname% %itemtype% %player_name%")));

		// no player and unset values give the PlaceHolderEmpty text; null gives ""
		config.set("PlaceHolderEmpty", "-");
		Object empty = cls.getConstructor().newInstance();
		assertEquals("-|-|-", get.invoke(format.invoke(empty, "%player%|%itemname%|%menunum%")));
		// formatLine returns the StringUtils itself, which is why getFmtStr is invoked on its
		// result.
		assertEquals("", get.invoke(format.invoke(empty, (Object) null)));
	}

	@Test
	void updaterComparesVersionFromFileUrl() throws Exception {
		File file = new File(dir, "version.txt");
		// A file URI lets checkUpdate read the reply from disk with no network.
		config.set("UpdateURL", file.toURI().toString());
		// The first case shows surrounding whitespace is dropped and parts compare as numbers, 10
		// above 9; the second shows a v prefix and -SNAPSHOT suffix are stripped and 1.2.0 equals
		// 1.2.
		String[][] cases = {
				// reply, current version, newer?
				{ "\n  1.10\n", "1.9.3", "true" },
				{ "v1.2.0-SNAPSHOT", "1.2", "false" },
				{ "1.1.9", "1.2", "false" },
				{ "1.2.1", "1.2", "true" },
		};
		for (String[] c : cases) {
			Files.write(file.toPath(), c[0].getBytes(StandardCharsets.UTF_8));
			assertEquals(Boolean.valueOf(c[2]), s.call("Updater", "checkUpdate", c[1]), c[0]);
		}

		// no version in the reply, or no file: false and a console line
		for (String reply : new String[] { "no version", null }) {
			if (reply == null) {
				// Deleting the file makes the read itself fail, the second failing path.
				file.delete();
			} else {
				Files.write(file.toPath(), reply.getBytes(StandardCharsets.UTF_8));
			}
			int from = s.all().length();
			assertEquals(false, s.call("Updater", "checkUpdate", "1.0"));
			assertTrue(s.all().substring(from).contains(PREFIX + "§cCould not check for updates at §a" + file.toURI()), s.all().substring(from));
		}
	}

}
