// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.Locale;

/**
 * The kinds of disguise: the mobs by name, then the player, then the objects.
 */
public enum DisguiseType {

	BAT, BLAZE, CAVE_SPIDER, CHICKEN, COW, CREEPER, DONKEY, ELDER_GUARDIAN, ENDER_DRAGON, ENDERMAN,
	ENDERMITE, EVOKER, GHAST, GHOST, GIANT, GUARDIAN, HORSE, HUSK, ILLUSIONER, IRON_GOLEM, LLAMA,
	MAGMA_CUBE, MULE, MUSHROOM_COW, OCELOT, PARROT, PIG, PIG_ZOMBIE, POLAR_BEAR, RABBIT, SHEEP,
	SHULKER, SILVERFISH, SKELETAL_HORSE, SKELETON, SLIME, SNOWMAN, SPIDER, SQUID, STRAY,
	UNDEAD_HORSE, VEX, VILLAGER, VINDICATOR, WITCH, WITHER, WITHER_SKELETON, WOLF, ZOMBIE,
	ZOMBIE_VILLAGER,
	PLAYER,
	ARMOR_STAND(true), BOAT(true), ENDER_CRYSTAL(true), FALLING_BLOCK(true), ITEM(true),
	MINECART(true);

	private final boolean object;
	// Kept so that toString() gives the same String each time.
	private final String name = name().toLowerCase(Locale.ROOT);

	DisguiseType() {
		this(false);
	}

	DisguiseType(boolean object) {
		this.object = object;
	}

	public boolean isObject() {
		return object;
	}

	public boolean isPlayer() {
		return this == PLAYER;
	}

	/** Every type works on the stand-in server, which is 1.12. */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * A new disguise of this type with default options. A player disguise needs a name, so
	 * PLAYER throws; build it with new PlayerDisguise(name, ghost).
	 */
	public Disguise newInstance() {
		switch (this) {
		case PLAYER:
			throw new UnsupportedOperationException("a player disguise needs a name");
		case CHICKEN: case COW: case HUSK: case MUSHROOM_COW: case PIG_ZOMBIE: case POLAR_BEAR:
		case ZOMBIE:
			return new AgeableDisguise(this);
		case CREEPER:
			return new CreeperDisguise();
		case DONKEY: case MULE:
			return new ChestedHorseDisguise(this);
		case ENDERMAN:
			return new EndermanDisguise();
		case HORSE:
			return new StyledHorseDisguise();
		case LLAMA:
			return new LlamaDisguise();
		case MAGMA_CUBE: case SLIME:
			return new SizedDisguise(this);
		case OCELOT:
			return new OcelotDisguise();
		case PARROT:
			return new ParrotDisguise();
		case PIG:
			return new PigDisguise();
		case RABBIT:
			return new RabbitDisguise();
		case SHEEP:
			return new SheepDisguise();
		case SKELETAL_HORSE: case UNDEAD_HORSE:
			return new HorseDisguise(this);
		case VILLAGER:
			return new VillagerDisguise();
		case ZOMBIE_VILLAGER:
			return new ZombieVillagerDisguise();
		case WOLF:
			return new WolfDisguise();
		case ARMOR_STAND:
			return new ArmorStandDisguise();
		case FALLING_BLOCK:
			return new FallingBlockDisguise();
		case ITEM:
			return new ItemDisguise();
		case MINECART:
			return new MinecartDisguise();
		case BOAT: case ENDER_CRYSTAL:
			return new ObjectDisguise(this);
		default:
			return new MobDisguise(this);
		}
	}

	/** The lower-case name, e.g. "skeletal_horse"; the same String instance every call. */
	@Override
	public String toString() {
		return name;
	}
}
