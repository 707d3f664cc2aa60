/*
 * Holds one player's state in the disguise GUI: which menu and page is open, the player and
 * mob-type lists offered to them with their page counts, and the options chosen for a mob
 * disguise. Most options are stored as small ints that index into the nested enums. Each enum ties
 * an int to a display label, an icon and the matching iDisguise, Bukkit or dye value. The
 * get...String and get...Type methods scan the enum for the stored int and fall back to its first
 * constant when none matches. The style field is shared by villager, rabbit, ocelot and horse
 * style, and color by dye, llama and horse colour, so setting one overwrites the others.
 */
package com.bravevel.idisguisegui;

import java.util.ArrayList;

import de.robingrether.idisguise.disguise.DisguiseType;
import de.robingrether.idisguise.disguise.HorseDisguise;
import de.robingrether.idisguise.disguise.LlamaDisguise;
import de.robingrether.idisguise.disguise.ParrotDisguise;
import de.robingrether.idisguise.disguise.RabbitDisguise;
import de.robingrether.idisguise.disguise.StyledHorseDisguise;
import de.robingrether.idisguise.disguise.VillagerDisguise;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Ocelot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerMenu {
	
	/**
	 * Parrot colours keyed by slot numbers 0 to 4, which run in declaration order; getVariantType
	 * and getVariantString return the entry whose number equals the variant field.
	 */
	enum VariantType {
		BLUE("Blue", 0, new ItemStack(Material.LAPIS_BLOCK, 1), ParrotDisguise.Variant.BLUE),
		CYAN("Cyan", 1, new ItemStack(Material.DIAMOND_BLOCK, 1), ParrotDisguise.Variant.CYAN),
		GRAY("Gray", 2, new ItemStack(Material.WOOL, 1, (short) 8), ParrotDisguise.Variant.GRAY),
		GREEN("Green", 3, new ItemStack(Material.EMERALD_BLOCK, 1), ParrotDisguise.Variant.GREEN),
		RED("Red", 4, new ItemStack(Material.REDSTONE_BLOCK, 1), ParrotDisguise.Variant.RED);
		
		private String string;
	    private ParrotDisguise.Variant variant;
	    private ItemStack item;
	    private int number;
		
	    VariantType(String name, int num, ItemStack tmpItem, ParrotDisguise.Variant tmpVariant) {
	        string = name;
	        number = num;
	    	variant = tmpVariant;
	        item = tmpItem;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public ParrotDisguise.Variant toVariant() {
	        return variant;
	    }
	    /**
	     * Returns the ItemStack built once when the enum loads, not a new one, so a change a
	     * caller makes to it, such as a display name, stays on that constant for every later
	     * caller; the toItem methods of the other enums work the same way.
	     */
	    public ItemStack toItem() {
	        return item;
	    }
	    public int toInt() {
	        return number;
	    }
	}
	
	/**
	 * Llama coat colours numbered 0 to 3; setLlamaColor reduces its input modulo 4, so
	 * non-negative input always lands on one of these.
	 */
	enum LlamaColorType {
		CREAMY("Creamy", 0, new ItemStack(Material.END_BRICKS, 1), LlamaDisguise.Color.CREAMY),
		WHITE("White", 1, new ItemStack(Material.SNOW_BLOCK, 1), LlamaDisguise.Color.WHITE),
		BROWN("Brown", 2, new ItemStack(Material.WOOD, 1, (short) 1), LlamaDisguise.Color.BROWN),
		GRAY("Gray", 3, new ItemStack(Material.WOOL, 1, (short) 8), LlamaDisguise.Color.GRAY);
		
		private String string;
	    private LlamaDisguise.Color color;
	    private ItemStack item;
		private int number;
		
	    LlamaColorType(String name, int num, ItemStack tmpItem, LlamaDisguise.Color tmpColor) {
	        string = name;
	        number = num;
	        color = tmpColor;
	        item = tmpItem;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public LlamaDisguise.Color toColor() {
	        return color;
	    }
	}
	
	/**
	 * Saddle colours numbered 0 to 16, with NOT_SADDLED at 0, so a fresh menu whose saddleColor is
	 * 0 reads as no saddle; setLlamaSaddle wraps modulo 17, for example 17 becomes 0 and 18
	 * becomes 1 (Black).
	 */
	enum LlamaSaddleType {
		NOT_SADDLED("No", 0, new ItemStack(Material.BARRIER, 1), LlamaDisguise.SaddleColor.NOT_SADDLED ),
		BLACK("Black", 1, new ItemStack(Material.WOOL, 1, (short) 15), LlamaDisguise.SaddleColor.BLACK),
		BROWN("Brown", 2, new ItemStack(Material.BROWN_SHULKER_BOX, 1), LlamaDisguise.SaddleColor.BROWN),
		GRAY("Gray", 3, new ItemStack(Material.WOOL, 1, (short) 8), LlamaDisguise.SaddleColor.GRAY),
		BLUE("Blue",  4, new ItemStack(Material.LAPIS_BLOCK, 1), LlamaDisguise.SaddleColor.BLUE),
		LIGHT_BLUE("Light-Blue", 5, new ItemStack(Material.PACKED_ICE, 1), LlamaDisguise.SaddleColor.LIGHT_BLUE),
		CYAN("Cyan", 6, new ItemStack(Material.DIAMOND_BLOCK, 1), LlamaDisguise.SaddleColor.CYAN),
		GREEN("Green", 7, new ItemStack(Material.EMERALD_BLOCK), LlamaDisguise.SaddleColor.GREEN),
		LIME("Lime-Green", 8, new ItemStack(Material.SLIME_BLOCK, 1), LlamaDisguise.SaddleColor.LIME),
		MAGENTA("Magenta", 9, new ItemStack(Material.WOOL, 1, (short) 2), LlamaDisguise.SaddleColor.MAGENTA),
		ORANGE("Orange", 10, new ItemStack(Material.WOOL, 1, (short) 1), LlamaDisguise.SaddleColor.ORANGE),
		PINK("Pink", 11, new ItemStack(Material.WOOL, 1, (short) 6), LlamaDisguise.SaddleColor.PINK),
		PURPLE("Purple", 12, new ItemStack(Material.WOOL, 1, (short) 10), LlamaDisguise.SaddleColor.PURPLE),
		RED("Red", 13, new ItemStack(Material.REDSTONE_BLOCK, 1), LlamaDisguise.SaddleColor.RED),
		SILVER("Silver", 14, new ItemStack(Material.IRON_BLOCK, 1), LlamaDisguise.SaddleColor.SILVER),
		WHITE("White", 15, new ItemStack(Material.SNOW_BLOCK, 1), LlamaDisguise.SaddleColor.WHITE),
		YELLOW("Yellow", 16, new ItemStack(Material.GOLD_BLOCK, 1), LlamaDisguise.SaddleColor.YELLOW);
		
		private String string;
		private LlamaDisguise.SaddleColor saddle;
		private ItemStack item;
		private int number;
		
	    LlamaSaddleType(String name, int num, ItemStack tmpItem,
	    		LlamaDisguise.SaddleColor tmpSaddle) {
	        string = name;
	        number = num;
	        saddle = tmpSaddle;
	        item = tmpItem;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public LlamaDisguise.SaddleColor toSaddle() {
	        return saddle;
	    }
	}
	
	/**
	 * Labels only, with no slot number or icon; each pair is the true and false text of one
	 * boolean option, read by the get...String methods, and ALL_COORDS and BLOCK_COORDS give the
	 * false and true text for coords.
	 */
	public enum MobSubType {
		ADULT("Adult"), BABY("Baby"),	
		NOT_CHESTED("Not-Chested"), 
		CHESTED("Chested"),
		NOT_POWERED("Not-Powered"),
		POWERED("Powered"),
		NOT_SADDLED("Not-Saddled"), SADDLED("Saddled"),
		ANGRY("Angry"), NOT_ANGRY("Not-Angry"),
		TAMED("Tamed"), NOT_TAMED("Not-Tamed"),
		ARMS("Arms"), NO_ARMS("No Arms"),
		ALL_COORDS("All Coords."), BLOCK_COORDS("Block Coords.") ;
		
		private String string;
		
	    MobSubType(String name) {
	        string = name;
	    }
        @Override
        public String toString() {
            return string;
        }
	}
	
	/**
	 * Horse coat colours numbered 0 to 6; setHorseColor wraps modulo 7, so 7 becomes 0 (Black) and
	 * 9 becomes 2 (Dark Brown).
	 */
	enum HorseColorType {
		BLACK("Black", 0, new ItemStack(Material.WOOL, 1, (short) 15), StyledHorseDisguise.Color.BLACK),
		GRAY("Gray", 1, new ItemStack(Material.WOOL, 1, (short) 8), StyledHorseDisguise.Color.GRAY),
		DARK_BROWN("Dark Brown", 2, new ItemStack(Material.WOOL, 1, (short) 12), StyledHorseDisguise.Color.DARK_BROWN),
		CHESTNUT("Chestnut Brown", 3, new ItemStack(Material.WOOD, 1, (short) 4), StyledHorseDisguise.Color.CHESTNUT),
		BROWN("Brown", 4, new ItemStack(Material.WOOD, 1, (short) 1), StyledHorseDisguise.Color.BROWN),
		CREAMY("Creamy", 5, new ItemStack(Material.END_BRICKS, 1), StyledHorseDisguise.Color.CREAMY),
		WHITE("White", 6, new ItemStack(Material.SNOW_BLOCK, 1), StyledHorseDisguise.Color.WHITE);
		
		private String string;
		private int number;
	    private ItemStack item;
	    private StyledHorseDisguise.Color color;
		
	    HorseColorType(String name, int num, ItemStack tmpItem,
	    		StyledHorseDisguise.Color tmpColor) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        color = tmpColor;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public StyledHorseDisguise.Color toColor() {
	        return color;
	    }
	}
	
	/**
	 * Horse markings numbered 0 to 4, with NONE at 0, so the default style value 0 reads as no
	 * markings.
	 */
	enum HorseStyleType {
		NONE("No", 0, new ItemStack(Material.BARRIER, 1), StyledHorseDisguise.Style.NONE),
		BLACK_DOTS("Black-Dots", 1, new ItemStack(Material.MELON_SEEDS, 1), StyledHorseDisguise.Style.BLACK_DOTS),
		WHITE_DOTS("White-Dots", 2, new ItemStack(Material.PUMPKIN_SEEDS, 1), StyledHorseDisguise.Style.WHITE_DOTS),
		WHITEFIELD("Whitefield", 3, new ItemStack(Material.WEB, 1), StyledHorseDisguise.Style.WHITEFIELD),
		WHITE("White", 4, new ItemStack(Material.SNOW_BLOCK, 1), StyledHorseDisguise.Style.WHITE);
		
		private String string;
		private int number;
	    private ItemStack item;
	    private StyledHorseDisguise.Style style;
		
	    HorseStyleType(String name, int num, ItemStack tmpItem,
	    		StyledHorseDisguise.Style tmpStyle) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        style = tmpStyle;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public StyledHorseDisguise.Style toStyle() {
	        return style;
	    }
	}
	
	/**
	 * Holds a Material rather than an ItemStack, unlike the other enums, so a caller building an
	 * icon must make its own stack; numbered 0 to 3 to match setArmor's modulo 4.
	 */
	enum HorseArmorType {
		NO_ARMOR("No", 0, Material.BARRIER, HorseDisguise.Armor.NONE),
		IRON("Iron", 1, Material.IRON_BARDING, HorseDisguise.Armor.IRON),
		GOLD("Gold", 2, Material.GOLD_BARDING, HorseDisguise.Armor.GOLD),
		DIAMOND("Diamond", 3, Material.DIAMOND_BARDING, HorseDisguise.Armor.DIAMOND);
		
		private String string;
		private int number;
	    private Material mat;
	    private HorseDisguise.Armor armor;
		
	    HorseArmorType(String name, int num, Material tmpmat,
	    		HorseDisguise.Armor tmpArmor) {
	        string = name;
	        number = num;
	        mat = tmpmat;
	        armor = tmpArmor;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public Material toMaterial() {
	        return mat;
	    }
	    public HorseDisguise.Armor toArmor() {
	        return armor;
	    }
	}
	
	//Different colored glass items available
	enum ColorType {
		/**
		 * Numbers 0 to 15 are menu slots and are not the pane data values: BLACK is number 0, but
		 * its pane's data value is 15. setColor does not wrap, so a number above 15 falls back to
		 * BLACK in both lookups.
		 */
		BLACK("Black", 0, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15), DyeColor.BLACK),
		GRAY("Gray", 1, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7), DyeColor.GRAY),
		BROWN("Brown", 2, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 12), DyeColor.BROWN),
		GREEN("Green", 3, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 13), DyeColor.GREEN),
		BLUE("Blue",  4, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 11), DyeColor.BLUE),
		MAGENTA("Magenta", 5, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2), DyeColor.MAGENTA),
		PURPLE("Purple", 6, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 10), DyeColor.PURPLE),
		RED("Red", 7, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14), DyeColor.RED),
		PINK("Pink", 8, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 6), DyeColor.PINK),
		ORANGE("Orange", 9, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), DyeColor.ORANGE),
		CYAN("Cyan", 10, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 9), DyeColor.CYAN),
		LIGHT_BLUE("Light Blue", 11, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3), DyeColor.LIGHT_BLUE),
		LIME("Lime Green", 12, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5), DyeColor.LIME),
		YELLOW("Yellow", 13, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4), DyeColor.YELLOW),
		SILVER("Silver", 14, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 8), DyeColor.SILVER),
		WHITE("White", 15, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 0), DyeColor.WHITE);
		
		private String string;
		private int number;
	    private ItemStack item;
	    private DyeColor dye;
		
	    ColorType(String name, int num, ItemStack tmpItem, DyeColor tmpDye) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        dye = tmpDye;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public DyeColor toDye() {
	        return dye;
	    }
	}	
	
	
	/**
	 * Ocelot kinds numbered 0 to 3 and mapped to Bukkit's Ocelot.Type; setOcelot stores its input
	 * without wrapping, so 4 or above reads back as WILD.
	 */
	enum OcelotType {
		WILD("Wild", 0, new ItemStack(Material.GLOWSTONE), Ocelot.Type.WILD_OCELOT),
		BLACK("Black", 1, new ItemStack(Material.WOOL, 1, (short) 15), Ocelot.Type.BLACK_CAT),
		RED("Red", 2, new ItemStack(Material.WOOL, 1, (short) 1), Ocelot.Type.RED_CAT),
		SIAMESE("Siamese", 3, new ItemStack(Material.COBBLESTONE, 1), Ocelot.Type.SIAMESE_CAT);
		
		private String string;
		private int number;
	    private ItemStack item;
	    private Ocelot.Type type;
		
	    OcelotType(String name, int num, ItemStack tmpItem, Ocelot.Type tmpType) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        type = tmpType;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public Ocelot.Type toType() {
	        return type;
	    }
	}	
	
	
	/**
	 * Rabbit kinds numbered 0 to 6; KILLER maps to the iDisguise THE_KILLER_BUNNY type, and a
	 * style outside 0 to 6 falls back to BROWN.
	 */
	enum RabbitType {
		BROWN("Brown", 0, new ItemStack(Material.HARD_CLAY, 1), RabbitDisguise.RabbitType.BROWN),
		BLACK("Black", 1, new ItemStack(Material.WOOL, 1, (short) 15), RabbitDisguise.RabbitType.BLACK),
		BLACK_WHITE("Black & White", 2, new ItemStack(Material.STONE, 1, (short) 3), RabbitDisguise.RabbitType.BLACK_AND_WHITE),
		GOLD("Gold", 3, new ItemStack(Material.SANDSTONE, 1, (short) 2), RabbitDisguise.RabbitType.GOLD),
		SALT_PEPPER("Salt & Pepper", 4, new ItemStack(Material.STAINED_CLAY, 1, (short) 0), RabbitDisguise.RabbitType.SALT_AND_PEPPER),
		KILLER("Killer Bunny", 5, new ItemStack(Material.QUARTZ_ORE, 1), RabbitDisguise.RabbitType.THE_KILLER_BUNNY),
		WHITE("White", 6, new ItemStack(Material.SNOW_BLOCK, 1), RabbitDisguise.RabbitType.WHITE);
		
		private String string;
		private int number;
	    private ItemStack item;
	    private RabbitDisguise.RabbitType type;
		
	    RabbitType(String name, int num, ItemStack tmpItem, RabbitDisguise.RabbitType tmpType) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        type = tmpType;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public RabbitDisguise.RabbitType toType() {
	        return type;
	    }
	}	
	
	/**
	 * Villager professions numbered 0 to 5, matching the modulo 6 that setVillager applies before
	 * storing into the shared style field.
	 */
	enum VillagerType {
		FARMER("Farmer", 0, new ItemStack(Material.WHEAT, 1), VillagerDisguise.Profession.FARMER),
		BLACKSMITH("BlackSmith", 1, new ItemStack(Material.ANVIL, 1), VillagerDisguise.Profession.BLACKSMITH),
		BUTCHER("Butcher", 2, new ItemStack(Material.RAW_BEEF, 1), VillagerDisguise.Profession.BUTCHER),
		LIBRARIAN("Librarian", 3, new ItemStack(Material.ENCHANTED_BOOK, 1), VillagerDisguise.Profession.LIBRARIAN),
		PRIEST("Priest", 4, new ItemStack(Material.REDSTONE_TORCH_ON, 1), VillagerDisguise.Profession.PRIEST),
		NITWIT("NitWit", 5, new ItemStack(Material.LEATHER_HELMET, 1), VillagerDisguise.Profession.NITWIT);		
		
		private String string;
		private int number;
	    private ItemStack item;
	    private VillagerDisguise.Profession type;
		
	    VillagerType(String name, int num, ItemStack tmpItem,
	    		VillagerDisguise.Profession tmpType) {
	        string = name;
	        number = num;
	        item = tmpItem;
	        type = tmpType;
	    }
	    @Override
	    public String toString() {
	        return string;
	    }
	    public int toInt() {
	        return number;
	    }
	    public ItemStack toItem() {
	        return item;
	    }
	    public VillagerDisguise.Profession toType() {
	        return type;
	    }
	}	
		
	/**
	 * Name of the open menu; it stays null when the no-argument constructor is used, until setMenu
	 * is called, so callers comparing it must allow for null.
	 */
	private String menu = null;
	/**
	 * Empty until setMobType is called, so a check for no chosen mob can compare against the empty
	 * string.
	 */
	private String mobType = "";
	/**
	 * playerMenuNo and pageNo start at 1 while menuLen and playerPos start at 0; none of the
	 * setters below checks them against each other or against the list sizes.
	 */
	private int playerMenuNo = 1, pageNo = 1, menuLen =0, playerPos = 0;
	/**
	 * armor and saddleColor each belong to one option, but style and color are shared by several
	 * mob kinds, so the last setter called decides what every reader of that field sees.
	 */
	private int armor = 0, style = 0, color = 0, saddleColor = 0;
	/**
	 * size is stored as given with no range check; variant is kept apart from style, so a parrot
	 * colour survives a change of villager or horse style.
	 */
	private int size = 0, variant = 0;
	/**
	 * Defaults describe an adult mob with every other toggle off, so each get...String first
	 * returns Adult, Not-Powered, Not-Saddled, Not-Chested, Not-Tamed, Not-Angry, No Arms and All
	 * Coords.
	 */
	private boolean adult = true, powered = false, saddled = false, chest = false, 
			tamed = false, angry = false, arms = false, coords = false;
	/**
	 * Null until setItem is called; setItemName and getItemName dereference it, so setItem must
	 * come first.
	 */
	private ItemStack item = null;
	private boolean closeFlag = false;
	/**
	 * The player and mob lists this player may take, with their page counts. playerMenu and
	 * mobMenu set them for the viewer, and the click handler reads them back for the clicker.
	 */
	private ArrayList<PlayerList> playerListMenuArr = new ArrayList<PlayerList>();
	/**
	 * Starts as an empty list rather than null, so size checks and loops work before
	 * setMobDisgTypeMenuArr is called.
	 */
	private ArrayList<DisguiseType> mobDisgTypeMenuArr = new ArrayList<DisguiseType>();
	/**
	 * Page counts kept by callers; they start at 0 and are never derived from the sizes of the two
	 * lists above.
	 */
	private int numPlayerMenus = 0, numMobMenus = 0;
		
	/**
	 * Leaves menu null; the other constructor sets it straight away.
	 */
	public PlayerMenu() { }
	
	public PlayerMenu(String tmpMenu) {
		this.menu = tmpMenu;		
	}

	public void setCloseFlag(boolean tmpClose) {
		closeFlag = tmpClose;		
	}
	public boolean getCloseFlag() {
		return closeFlag;		
	}
	
	/**
	 * Toggles coords; getCoordsString then reports the new state.
	 */
	public void flipCoords() {
		coords = !coords;
	}
	public void setCoords(boolean tmpCoords) {
		coords = tmpCoords;
	}
	public boolean getCoords() {
		return coords;
	}
	/**
	 * true gives "Block Coords." and false gives "All Coords.", both taken from MobSubType.
	 */
	public String getCoordsString() {
		return ((coords == true) ? MobSubType.BLOCK_COORDS.toString() : MobSubType.ALL_COORDS.toString());
	}
	
	public void flipArms() {
		arms = !arms;
	}
	public void setArms(boolean tmpArms) {
		arms = tmpArms;
	}
	public boolean getArms() {
		return arms;
	}
	/**
	 * true gives "Arms" and false gives "No Arms".
	 */
	public String getArmsString() {
		return ((arms == true) ? MobSubType.ARMS.toString() : MobSubType.NO_ARMS.toString());
	}
		
	/**
	 * Stored as given; no bounds are applied here.
	 */
	public void setSize(int tmpSize) {
		size = tmpSize;		
	}
	public int getSize() {
		return size;
	}
	/**
	 * The display name is written to the fetched meta and then stored back with setItemMeta,
	 * because the item does not see changes to that meta until then.
	 */
	public void setItemName(String tmpItemName) {
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(tmpItemName);
		item.setItemMeta(itemMeta);
	}	
	/**
	 * Reads the name from the item's current meta, so it reflects the last setItemName on the same
	 * stack.
	 */
	public String getItemName() {
		ItemMeta itemMeta = item.getItemMeta();
		return itemMeta.getDisplayName();
	}
	/**
	 * Stores the caller's reference, so a later setItemName renames that same stack, including an
	 * enum's shared icon if one was passed in.
	 */
	public void setItem(ItemStack tmpItem) {
		item = tmpItem;		
	}
	public ItemStack getItem() {
		return item;		
	}	
	public void setMobType(String tmpMobType) {
		mobType = tmpMobType;		
	}
	public String getMobType() {
		return mobType;		
	}
	
	public boolean getAngry() {
		return angry;		
	}
	public String getAngryString() {
		return ((angry == true) ? MobSubType.ANGRY.toString() : MobSubType.NOT_ANGRY.toString());
	}
	public void setAngry(boolean tmpAngry) {
		angry = tmpAngry;
	}
	/**
	 * Returns the new value after toggling, unlike flipChest, flipSaddled, flipPowered and
	 * flipAdult, which return nothing.
	 */
	public boolean flipAngry() {
		angry = !angry;
		return angry;
	}
	
	
	public boolean getTamed() {
		return tamed;		
	}
	public String getTamedString() {
		return ((tamed == true) ? MobSubType.TAMED.toString() : MobSubType.NOT_TAMED.toString());
	}
	public void setTamed(boolean tmpTamed) {
		tamed = tmpTamed;
	}
	/**
	 * Like flipAngry, returns the state after the toggle so a caller can refresh the label in one
	 * step.
	 */
	public boolean flipTamed() {
		tamed = !tamed;
		return tamed;
	}
	
	/**
	 * Wraps modulo 6 into the shared style field: 6 becomes 0 (Farmer) and 8 becomes 2 (Butcher).
	 * A negative input keeps its sign in Java, so -1 is stored and both lookups fall back to
	 * Farmer.
	 */
	public void setVillager(int tmpVillager) {
		style = tmpVillager % 6;
	}
	public int getVillager() {
		return style;
	}
	/**
	 * A linear scan over six entries; style holds out-of-range values only when another setter
	 * wrote them, for example setRabbit(6) leaves 6, which gives Farmer here.
	 */
	public String getVillagerString() {
		for(VillagerType villagerTypeEnum: VillagerType.values()) {
			if(villagerTypeEnum.toInt() == style) {				
				return villagerTypeEnum.toString();
			}
		}
		return VillagerType.FARMER.toString();
	}
	/**
	 * Same scan and Farmer fallback as getVillagerString, but returns the iDisguise profession.
	 */
	public VillagerDisguise.Profession getVillagerType() {
		for(VillagerType villagerTypeEnum: VillagerType.values()) {
			if(villagerTypeEnum.toInt() == style) {				
				return villagerTypeEnum.toType();
			}
		}
		return VillagerType.FARMER.toType();
	}
	
	/**
	 * Writes the shared style field without wrapping, so 7 is stored as 7 and both rabbit lookups
	 * give Brown.
	 */
	public void setRabbit(int tmpRabbit) {
		style = tmpRabbit;
	}
	public int getRabbit() {
		return style;
	}
	public String getRabbitString() {
		for(RabbitType rabbitTypeEnum: RabbitType.values()) {
			if(rabbitTypeEnum.toInt() == style) {				
				return rabbitTypeEnum.toString();
			}
		}
		return RabbitType.BROWN.toString();
	}
	/**
	 * Falls back to the BROWN rabbit type whenever no entry's number equals style.
	 */
	public RabbitDisguise.RabbitType getRabbitType() {
		for(RabbitType rabbitTypeEnum: RabbitType.values()) {
			if(rabbitTypeEnum.toInt() == style) {				
				return rabbitTypeEnum.toType();
			}
		}
		return RabbitType.BROWN.toType();
	}
	
	public int getVariant() {
		return variant;		
	}
	/**
	 * Stored without wrapping; a number above 4 makes both parrot lookups return Blue.
	 */
	public void setVariant(int tmpVariant) {
		variant = tmpVariant;
	}
	public ParrotDisguise.Variant getVariantType() {
		for(VariantType variantTypeEnum: VariantType.values()) {
			if(variantTypeEnum.toInt() == variant) {				
				return variantTypeEnum.toVariant();
			}
		}
		return VariantType.BLUE.toVariant();
	}
	public String getVariantString() {
		for(VariantType variantTypeEnum: VariantType.values()) {
			if(variantTypeEnum.toInt() == variant) {				
				return variantTypeEnum.toString();
			}
		}
		return VariantType.BLUE.toString();
	}
	
	/**
	 * Writes the shared color field without wrapping. Because llama and horse colours use the same
	 * field, setHorseColor(3) followed by getColorString gives Green, ColorType's entry 3.
	 */
	public void setColor(int tmpColor) {
		color = tmpColor;
	}
	public int getColor() {
		return color;
	}
	public String getColorString() {
		for(ColorType colorEnum: ColorType.values()) {
			if(colorEnum.toInt() == color) {				
				return colorEnum.toString();
			}
		}
		return ColorType.BLACK.toString();
	}
	/**
	 * Same scan as getColorString but returns the Bukkit DyeColor, with Black as the fallback.
	 */
	public DyeColor getColorType() {
		for(ColorType colorEnum: ColorType.values()) {
			if(colorEnum.toInt() == color) {				
				return colorEnum.toDye();
			}
		}
		return ColorType.BLACK.toDye();
	}
	
	/**
	 * Writes the shared style field as given, so a horse style of 2 set earlier reads back here as
	 * Red.
	 */
	public void setOcelot(int tmpWild) {
		style = tmpWild;
	}
	public int getOcelot() {
		return style;
	}	
	public String getOcelotString() {
		for(OcelotType ocelotTypeEnum: OcelotType.values()) {
			if(ocelotTypeEnum.toInt() == style) {				
				return ocelotTypeEnum.toString();
			}
		}
		return OcelotType.WILD.toString();
	}
	/**
	 * Falls back to the wild ocelot type for any style other than 0 to 3.
	 */
	public Ocelot.Type getOcelotType() {
		for(OcelotType ocelotTypeEnum: OcelotType.values()) {
			if(ocelotTypeEnum.toInt() == style) {				
				return ocelotTypeEnum.toType();
			}
		}
		return OcelotType.WILD.toType();
	}
	
	/**
	 * Wraps modulo 4 into the shared color field: 5 becomes 1 (White).
	 */
	public void setLlamaColor(int tmpColor) {
		color = tmpColor % 4;
	}
	public int getLlamaColor() {
		return color;
	}
	public String getLlamaColorString() {
		for(LlamaColorType llamaColorTypeEnum: LlamaColorType.values()) {
			if(llamaColorTypeEnum.toInt() == color) {				
				return llamaColorTypeEnum.toString();
			}
		}
		return LlamaColorType.CREAMY.toString();
	}
	/**
	 * Same scan as getLlamaColorString, returning the iDisguise llama colour, with Creamy as the
	 * fallback.
	 */
	public LlamaDisguise.Color getLlamaColorType() {
		for(LlamaColorType llamaColorTypeEnum: LlamaColorType.values()) {
			if(llamaColorTypeEnum.toInt() == color) {				
				return llamaColorTypeEnum.toColor();
			}
		}
		return LlamaColorType.CREAMY.toColor();
	}
	
	/**
	 * Wraps modulo 17 into saddleColor, a field no other option uses, so llama coat colour changes
	 * leave it alone.
	 */
	public void setLlamaSaddle(int tmpSaddle) {
		saddleColor = tmpSaddle % 17;
	}
	public int getLlamaSaddle() {
		return saddleColor;
	}
	public String getLlamaSaddleString() {
		for(LlamaSaddleType llamaSaddleTypeEnum: LlamaSaddleType.values()) {
			if(llamaSaddleTypeEnum.toInt() == saddleColor) {				
				return llamaSaddleTypeEnum.toString();
			}
		}
		return LlamaSaddleType.NOT_SADDLED.toString();
	}
	/**
	 * Falls back to NOT_SADDLED, which is also what the default value 0 selects.
	 */
	public LlamaDisguise.SaddleColor getLlamaSaddleType() {
		for(LlamaSaddleType llamaSaddleTypeEnum: LlamaSaddleType.values()) {
			if(llamaSaddleTypeEnum.toInt() == saddleColor) {				
				return llamaSaddleTypeEnum.toSaddle();
			}
		}
		return LlamaSaddleType.NOT_SADDLED.toSaddle();
	}
	
	/**
	 * Wraps modulo 7 into the shared color field, so it replaces any llama or dye colour chosen
	 * earlier.
	 */
	public void setHorseColor(int tmpColor) {
		color = tmpColor % 7;
	}
	public int getHorseColor() {
		return color;
	}
	public String getHorseColorString() {
		for(HorseColorType horseColorTypeEnum: HorseColorType.values()) {
			if(horseColorTypeEnum.toInt() == color) {				
				return horseColorTypeEnum.toString();
			}
		}
		return HorseColorType.BLACK.toString();
	}
	/**
	 * Same scan as getHorseColorString, returning the iDisguise horse colour, with Black as the
	 * fallback.
	 */
	public StyledHorseDisguise.Color getHorseColorType() {
		for(HorseColorType horseColorTypeEnum: HorseColorType.values()) {
			if(horseColorTypeEnum.toInt() == color) {				
				return horseColorTypeEnum.toColor();
			}
		}
		return HorseColorType.BLACK.toColor();
	}
	
	/**
	 * Wraps modulo 5 into the shared style field. After setVillager(5) the field holds 5, which no
	 * horse style matches, so both horse style lookups fall back to NONE ("No").
	 */
	public void setHorseStyle(int tmpStyle) {
		style = tmpStyle % 5;
	}
	public int getHorseStyle() {
		return style;
	}	
	public String getHorseStyleString() {
		for(HorseStyleType horseStyleTypeEnum: HorseStyleType.values()) {
			if(horseStyleTypeEnum.toInt() == style) {				
				return horseStyleTypeEnum.toString();
			}
		}
		return HorseStyleType.NONE.toString();
	}
	/**
	 * Same scan as getHorseStyleString, returning the iDisguise style, with NONE as the fallback.
	 */
	public StyledHorseDisguise.Style getHorseStyleType() {
		for(HorseStyleType horseStyleTypeEnum: HorseStyleType.values()) {
			if(horseStyleTypeEnum.toInt() == style) {				
				return horseStyleTypeEnum.toStyle();
			}
		}
		return HorseStyleType.NONE.toStyle();
	}
	
	/**
	 * Wraps modulo 4 into armor, which only this option uses: 4 becomes 0 (No) and 6 becomes 2
	 * (Gold).
	 */
	public void setArmor(int tmpArmor) {
		armor = tmpArmor % 4;
	}
	public int getArmor() {
		return armor;
	}	
	public String getArmorString() {
		for(HorseArmorType horseArmorTypeEnum: HorseArmorType.values()) {
			if(horseArmorTypeEnum.toInt() == armor) {				
				return horseArmorTypeEnum.toString();
			}
		}
		return HorseArmorType.NO_ARMOR.toString();
	}
	/**
	 * Only a negative input to setArmor leaves a value outside 0 to 3, and that falls back to no
	 * armour here.
	 */
	public HorseDisguise.Armor getArmorType() {
		for(HorseArmorType horseArmorTypeEnum: HorseArmorType.values()) {
			if(horseArmorTypeEnum.toInt() == armor) {				
				return horseArmorTypeEnum.toArmor();
			}
		}
		return HorseArmorType.NO_ARMOR.toArmor();
	}
	
	
	public boolean getChest() {
		return chest;
	}
	/**
	 * true gives "Chested" and false gives "Not-Chested".
	 */
	public String getChestString() {
		return ((chest == true) ? MobSubType.CHESTED.toString() : MobSubType.NOT_CHESTED.toString());
	}
	public void setChest(boolean tmpChest) {
		chest = tmpChest;		
	}	
	public void flipChest() {
		chest = !chest;
	}
	
	public boolean getSaddled() {
		return saddled;
	}
	/**
	 * true gives "Saddled" and false gives "Not-Saddled"; this flag is separate from the llama
	 * saddleColor.
	 */
	public String getSaddledString() {
		return ((saddled == true) ? MobSubType.SADDLED.toString() : MobSubType.NOT_SADDLED.toString());
	}
	public void setSaddled(boolean tmpSaddled) {
		saddled = tmpSaddled;
	}
	public void flipSaddled() {
		saddled = !saddled;
	}
	
	public boolean getPowered() {
		return powered;
	}
	/**
	 * true gives "Powered" and false gives "Not-Powered".
	 */
	public String getPoweredString() {
		return ((powered == true) ? MobSubType.POWERED.toString() : MobSubType.NOT_POWERED.toString());
	}	
	public void setPowered(boolean tmpPowered) {
		powered = tmpPowered;		
	}
	public void flipPowered() {
		powered = !powered;
	}
	
	public boolean getAdult() {
		return adult;		
	}
	/**
	 * adult starts true, so this returns "Adult" until flipAdult or setAdult(false) is called.
	 */
	public String getAdultString() {
		return ((adult == true) ? MobSubType.ADULT.toString() : MobSubType.BABY.toString());
	}
	public void setAdult(boolean tmpAdult) {
		adult = tmpAdult;
	}
	public void flipAdult() {
		adult = !adult;
	}
	
	/**
	 * Stored as given, with no check against the list sizes or page counts.
	 */
	public void setPlayerPos(int tmpPlayerPos) {
		playerPos = tmpPlayerPos;		
	}
	public int getPlayerPos() {
		return playerPos;
	}
	/**
	 * Replaces the default empty list with the caller's own list; the getter returns that same
	 * object, so changes made through either side are shared.
	 */
	public void setPlayerListMenuArr(ArrayList<PlayerList> tmpPlayerListMenuArr) {
		playerListMenuArr = tmpPlayerListMenuArr;
	}
	public ArrayList<PlayerList> getPlayerListMenuArr() {
		return playerListMenuArr;
	}
	/**
	 * Same reference handling as setPlayerListMenuArr, for the list of mob disguise types.
	 */
	public void setMobDisgTypeMenuArr(ArrayList<DisguiseType> tmpMobDisgTypeMenuArr) {
		mobDisgTypeMenuArr = tmpMobDisgTypeMenuArr;
	}
	public ArrayList<DisguiseType> getMobDisgTypeMenuArr() {
		return mobDisgTypeMenuArr;
	}
	/**
	 * Not checked against the player list's size; the caller keeps the two in step.
	 */
	public void setNumPlayerMenus(int tmpNumPlayerMenus) {
		numPlayerMenus = tmpNumPlayerMenus;
	}
	public int getNumPlayerMenus() {
		return numPlayerMenus;
	}
	public void setNumMobMenus(int tmpNumMobMenus) {
		numMobMenus = tmpNumMobMenus;
	}
	public int getNumMobMenus() {
		return numMobMenus;
	}
	/**
	 * Stored as given; nothing here derives it from the lists.
	 */
	public void setMenuLen(int tmpMenuLen) {
		menuLen = tmpMenuLen;		
	}
	public int getMenuLen() {
		return menuLen;
	}
	/**
	 * Any string, including null, replaces the current menu name.
	 */
	public void setMenu(String menuName) {
		menu = menuName;
	}
	public String getMenu() {
		return menu;		
	}
	/**
	 * Not limited to numPlayerMenus or numMobMenus here; callers enforce any page bounds.
	 */
	public void setPageNo(int tmpPageNo) {
		pageNo = tmpPageNo;
	}
	public int getPageNo() {
		return pageNo;		
	}
	/**
	 * Starts at 1 and is stored as given.
	 */
	public void setPlayerMenuNo(int menuNo) {
		playerMenuNo = menuNo;
	}
	public int getPlayerMenuNo() {
		return playerMenuNo;
	}
}
