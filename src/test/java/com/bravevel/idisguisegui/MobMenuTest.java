package com.bravevel.idisguisegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The mob list, the mob option menus with their cycled options, and the enderman's blocks.
 */
class MobMenuTest extends MenuTestBase {

	/** A step: the slot, one click per arrow (< left, > right), then what the confirm lore shows. */
	static final Pattern STEP = Pattern.compile("(\\d+)([<>]+)(.*)");

	/**
	 * Each option menu family: the mob, the disguise applied at the end, then the steps. Each cycled
	 * option is stepped left from its first value to its last, right past the first to the second
	 * and left back to the last.
	 */
	static final String[][] MENUS = {
		{"cow", "cow{adult=false}", "4>Baby"},
		{"creeper", "creeper{powered=true}", "4<\"§6Powered\""},
		{"mule", "mule{adult=false, saddled=true, armor=DIAMOND, hasChest=true}", "0<Baby", "1>\"§6Saddled\"",
			"2<Armor: §aDiamond", "2>>Armor: §aIron", "2<<Armor: §aDiamond", "3>\"§6Chested\""},
		{"horse", "horse{adult=false, saddled=true, armor=DIAMOND, style=WHITE, color=WHITE}", "0>Baby", "1<\"§6Saddled\"",
			"2<Armor: §aDiamond", "2>>Armor: §aIron", "2<<Armor: §aDiamond",
			"3<Markings: §aWhite", "3>>Markings: §aBlack-Dots", "3<<Markings: §aWhite",
			"4>>Colour: §aWhite", "4>>Colour: §aGray", "4<<Colour: §aWhite"},
		// The carpet has 17 values: right from White reaches Yellow
		{"llama", "llama{adult=false, color=GRAY, saddle=YELLOW, hasChest=true}", "0>Baby",
			"1<Colour: §aGray", "1>>Colour: §aWhite", "1<<Colour: §aGray",
			"2<Carpet: §aYellow", "2>>Carpet: §aBlack", "2<<Carpet: §aYellow", "2<Carpet: §aWhite", "2>Carpet: §aYellow",
			"3<\"§6Chested\""},
		// The size is clamped to 1 to 100
		{"magma_cube", "magma_cube{size=2}", "0<Size: §a1", "0>Size: §a2"},
		{"ocelot", "ocelot{adult=false, catType=SIAMESE_CAT}", "0>Baby", "1<\"§6Siamese\"", "1>>\"§6Black\"", "1<<\"§6Siamese\""},
		{"pig", "pig{adult=false, saddled=true}", "0<Baby", "1>\"§6Saddled\""},
		{"rabbit", "rabbit{adult=false, rabbitType=WHITE}", "0>Baby", "1<\"§6White\"", "1>>\"§6Black\"", "1<<\"§6White\""},
		{"sheep", "sheep{adult=false, color=WHITE}", "0>Baby", "1<Colour: §aWhite", "1>>Colour: §aGray", "1<<Colour: §aWhite"},
		{"skeletal_horse", "skeletal_horse{adult=false, saddled=true, armor=DIAMOND}", "0>Baby", "1<\"§6Saddled\"",
			"2<Armor: §aDiamond", "2>>Armor: §aIron", "2<<Armor: §aDiamond"},
		{"villager", "villager{adult=false, profession=NITWIT}", "0>Baby", "1<\"§6NitWit\"", "1>>\"§6BlackSmith\"", "1<<\"§6NitWit\""},
		// The zombie villager shares the villager's menu but is built as its own disguise
		{"zombie_villager", "zombie_villager{adult=false, profession=NITWIT}", "0>Baby", "1<\"§6NitWit\""},
		// The collar starts at Red
		{"wolf", "wolf{adult=false, collarColor=WHITE, tamed=true, angry=true}", "0>Baby",
			"1>>>>>>>>Collar: §aWhite", "1>>Collar: §aGray", "1<<Collar: §aWhite", "2>\"§6Tamed\"", "3<\"§6Angry\""},
		{"parrot", "parrot{variant=RED}", "0<Variant: §aRed", "0>>Variant: §aCyan", "0<<Variant: §aRed"},
	};

	/** Bob may take this mob alone, so it heads his mob list; clicks it. */
	String pick(String mob) {
		run("perm Bob iDisguiseGui.mob." + mob + " true");
		String out = inv("Bob", "say Bob /idisguisegui mob", "click Bob 0");
		run("perm Bob iDisguiseGui.mob." + mob + " false");
		return out;
	}

	// Job 16: only the mobs held, exit, return, no page buttons on one page; a plain mob at once
	@Test
	void mobMenu() {
		start();
		run("perm Bob iDisguiseGui.mob true", "perm Bob iDisguiseGui.mob.bat true", "perm Bob iDisguiseGui.mob.cow true",
				"perm Bob iDisguiseGui.mob.wolf true");
		String out = inv("Bob", "say Bob /idisguisegui", "click Bob 1");
		assertEquals("§2Mobs §8(1/1)", title(out));
		List<Integer> filled = range(0, 2);
		filled.addAll(range(9, 17));
		assertEquals(filled, slots(out));
		assertEquals("SKULL_ITEM:3 x1 name=\"§aBat\" lore=[\"§7Mob 1 of 3\"] owner=MHF_Bat", slot(out, 0));
		assertTrue(slot(out, 2).contains("name=\"§aWolf\""), out);
		assertTrue(slot(out, 9).contains("§cExit") && slot(out, 17).contains("§eBack to the Main Menu"), out);
		assertTrue(slot(out, 12).startsWith("STAINED_GLASS_PANE") && slot(out, 14).startsWith("STAINED_GLASS_PANE"), out);
		assertEquals(MainMenuTest.MAIN, title(inv("Bob", "click Bob 17")));
		assertEquals("closed", title(inv("Bob", "click Bob 1", "click Bob 9")));
		out = inv("Bob", "say Bob /idisguisegui mob", "click Bob 0");
		assertTrue(out.contains("[iDisguise] Bob is disguised as bat\n"), out);
		assertTrue(out.contains("[to Bob] §8[§2iDisguise§aGUI§8] §aYou are now disguised as a §eBat"), out);
		assertEquals("closed", title(out));
		// Each of the 56 mobs an op sees either disguises at once or opens its own menu
		for (int i = 0; i < 56; i++) {
			out = inv("Alex", "say Alex /idisguisegui mob", i < 45 ? "" : "click Alex 50", "click Alex " + i % 45);
			assertTrue(out.contains("Alex is disguised as") || !title(out).startsWith("§2Mobs") && !title(out).equals("closed"), out);
		}
	}

	// Job 17 and PlayerMenu's wrap-around: each option menu's toggles, cycles, confirm lore and disguise
	@Test
	void optionMenus() {
		start();
		run("perm Bob iDisguiseGui.mob true");
		for (String[] menu : MENUS) {
			String out = pick(menu[0]);
			assertTrue(slot(out, 9).contains("§cExit") && slot(out, 17).contains("§eBack to the Mob List"), out);
			for (int i = 2; i < menu.length; i++) {
				Matcher step = STEP.matcher(menu[i]);
				assertTrue(step.matches(), menu[i]);
				for (char c : step.group(2).toCharArray()) {
					run("click Bob " + step.group(1) + (c == '<' ? " left" : " right"));
				}
				out = inv("Bob");
				assertTrue(slot(out, 13).contains(step.group(3)), menu[0] + " " + menu[i] + ": " + slot(out, 13));
			}
			out = run("click Bob 13");
			assertTrue(out.contains("[iDisguise] Bob is disguised as " + menu[1] + "\n"), out);
		}
		// The baby skeletal horse shows its own egg
		pick("skeletal_horse");
		String out = inv("Bob", "click Bob 0");
		assertTrue(slot(out, 0).endsWith("entity=minecraft:skeleton_horse"), out);
		// Return to the mob list, and exit
		assertEquals("§2Mobs §8(1/1)", title(inv("Bob", "click Bob 17")));
		pick("pig");
		assertEquals("closed", title(inv("Bob", "click Bob 9")));
	}

	// Job 18: the enderman's block list; the chosen block is held; return goes to the mob list
	@Test
	void enderman() {
		start();
		run("perm Bob iDisguiseGui.mob true");
		String out = pick("enderman");
		assertEquals("§2Enderman Blocks §8(1/2)", title(out));
		assertEquals("STONE:1 x1 name=\"§aGranite\" lore=[\"§7Block 3 of 61\"]", slot(out, 2));
		assertEquals("§2Mobs §8(1/1)", title(inv("Bob", "click Bob 53")));
		out = run("perm Bob iDisguiseGui.mob.enderman true", "say Bob /idisguisegui mob", "click Bob 0", "click Bob 2");
		assertTrue(out.contains("[iDisguise] Bob is disguised as enderman{blockInHand=STONE, blockInHandData=1}\n"), out);
		assertTrue(out.contains("§aYou are now disguised as an §eEnderman §a(§aGranite§a)"), out);
	}
}
