package com.bravevel.idisguisegui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the menu tests share: a server in a temporary folder and readers for the `inv` listing.
 */
abstract class MenuTestBase {

	@TempDir
	File dir;
	PluginServer s;

	@AfterEach
	void stop() {
		if (s != null) {
			s.stop();
		}
	}

	/** Starts the server with Alex (op) and Bob (no op) online. */
	PluginServer start() {
		s = new PluginServer(dir).join("Alex", true).join("Bob", false);
		return s;
	}

	/** Runs console lines and gives back what they printed. */
	String run(String... lines) {
		return s.run(lines);
	}

	/** Runs the lines, then lists the player's open inventory; gives back all that was printed. */
	String inv(String player, String... lines) {
		String out = run(lines);
		return out + run("inv " + player);
	}

	/** The last inventory listing in out. */
	static String last(String out) {
		int at = out.lastIndexOf("Inventory \"");
		if (at < 0 || out.lastIndexOf("has no inventory open") > at) {
			return "closed";
		}
		return out.substring(at);
	}

	/** The title of the last inventory listed, or "closed". */
	static String title(String out) {
		String inv = last(out);
		return inv.equals("closed") ? inv : inv.substring(11, inv.indexOf("\" ("));
	}

	/** The line of slot n in the last inventory listed, or "" for an empty slot. */
	static String slot(String out, int n) {
		Matcher m = Pattern.compile("(?m)^  " + n + ": (.*)$").matcher(last(out));
		return m.find() ? m.group(1) : "";
	}

	/** The filled slots of the last inventory listed. */
	static List<Integer> slots(String out) {
		List<Integer> filled = new ArrayList<Integer>();
		Matcher m = Pattern.compile("(?m)^  (\\d+): ").matcher(last(out));
		while (m.find()) {
			filled.add(Integer.valueOf(m.group(1)));
		}
		return filled;
	}

	/** The numbers from first to last. */
	static List<Integer> range(int first, int last) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = first; i <= last; i++) {
			list.add(i);
		}
		return list;
	}
}
