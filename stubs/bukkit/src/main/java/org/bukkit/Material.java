// Stand-in for the Bukkit API: the 1.12 materials the plugin and its bundled yml files name, each with its numeric id. Written from the plugin's calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Block and item types. Ids below 256 are blocks.
 */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GRAVEL(13),
	GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), SPONGE(19), GLASS(20),
	LAPIS_BLOCK(22), SANDSTONE(24), WEB(30), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45),
	TNT(46), BOOKSHELF(47), MOSSY_COBBLESTONE(48), OBSIDIAN(49), CHEST(54), DIAMOND_BLOCK(57),
	WORKBENCH(58), FURNACE(61), REDSTONE_TORCH_ON(76), ICE(79), SNOW_BLOCK(80), CACTUS(81),
	PUMPKIN(86), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), MELON_BLOCK(103), EMERALD_BLOCK(133),
	ANVIL(145), REDSTONE_BLOCK(152), QUARTZ_ORE(153), QUARTZ_BLOCK(155), STAINED_CLAY(159),
	STAINED_GLASS_PANE(160), SLIME_BLOCK(165), BARRIER(166), SEA_LANTERN(169), HAY_BLOCK(170),
	HARD_CLAY(172), PACKED_ICE(174), END_ROD(198), PURPUR_BLOCK(201), END_BRICKS(206), OBSERVER(218),
	BROWN_SHULKER_BOX(231), WHITE_GLAZED_TERRACOTTA(235), CONCRETE(251), APPLE(260), BOW(261),
	ARROW(262), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), DIAMOND_SWORD(276), STICK(280),
	FEATHER(288), SULPHUR(289), WHEAT(296), BREAD(297), LEATHER_HELMET(298), WOOD_DOOR(324),
	MINECART(328), SADDLE(329), BOAT(333), LEATHER(334), COMPASS(345), BONE(352), CAKE(354),
	PUMPKIN_SEEDS(361), MELON_SEEDS(362), RAW_BEEF(363), ENDER_PEARL(368), MONSTER_EGG(383),
	EMERALD(388), EMPTY_MAP(395), SKULL_ITEM(397), NETHER_STAR(399), ENCHANTED_BOOK(403),
	ARMOR_STAND(416), IRON_BARDING(417), GOLD_BARDING(418), DIAMOND_BARDING(419), END_CRYSTAL(426),
	SHIELD(442), ELYTRA(443), TOTEM(449);

	private static final Map<Integer, Material> BY_ID = new HashMap<>();

	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
		}
	}

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	/** The material of this name, or null. */
	public static Material getMaterial(String name) {
		if (name == null) {
			return null;
		}
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The material of this numeric id, or null. */
	public static Material getMaterial(int id) {
		return BY_ID.get(id);
	}
}
