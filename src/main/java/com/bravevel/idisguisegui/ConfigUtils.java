/*
 * Reads the plugin's YAML configuration files and turns configured item strings into the
 * ItemStacks shown in menus. getConfigFile loads each named file once from the plugin data folder,
 * copies the bundled file there if it is absent, caches the result in configFiles and, for config
 * and mobtypes, fills in keys the user's file lacks. The typed accessors pass a dotted key through
 * getConfigType, which picks the file from the key's first segment. getItemStack splits an item
 * string of the form TYPE or TYPE:arg and hands it to builders for skulls, spawn eggs, enum-mapped
 * items or plain materials, each named with the caller's title. The constructor must run before
 * any lookup, because it creates the shared cache; the version helpers read the server
 * implementation package name to choose how spawn eggs are built.
 */
package com.bravevel.idisguisegui;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ConfigUtils {
	
	// Custom named Item Types
	public static final String PLAYERSKULL = "PLAYERSKULL";
	/**
	 * These prefixes, with PLAYERSKULL above, are compared case-sensitively with the text before
	 * the first colon of a configured item string in getItemStack; in MOBEGG:cow, cow becomes the
	 * argument.
	 */
	public static final String MOBSKULL = "MOBSKULL";
	public static final String MOBEGG = "MOBEGG";
	public static final String HORSEARMOR = "HORSEARMOR";
	public static final String HORSESTYLE = "HORSESTYLE";
	public static final String HORSECOLOR = "HORSECOLOR";
	public static final String MATERIAL = "MATERIAL";
	public static final String LLAMACOLOR = "LLAMACOLOR";
	public static final String LLAMASADDLE = "LLAMASADDLE";
	public static final String MOBSIZE = "MOBSIZE";
	public static final String OCELOTTYPE = "OCELOTTYPE";
	public static final String RABBITTYPE = "RABBITTYPE";
	public static final String COLORTYPE = "COLORTYPE";
	public static final String VILLAGERTYPE = "VILLAGERTYPE";
	public static final String AMOUNTTYPE = "AMOUNTTYPE";
	public static final String VARIANTTYPE = "VARIANTTYPE";
	
	// Config Permissions
	public static final String adminPermNode = "iDisguiseGUI.admin";
	public static final String confMainPerm = "iDisguiseGui.main";
	public static final String confPlayerPerm = "iDisguiseGui.player";
	public static final String confMobPerm = "iDisguiseGui.mob";
	public static final String confArmorStandPerm = "iDisguiseGui.armorstand";
	public static final String confBoatPerm = "iDisguiseGui.boat";
	public static final String confEnderCrystalPerm = "iDisguiseGui.endercrystal";
	public static final String confMineCartPerm = "iDisguiseGui.minecart";
	public static final String confFallingBlockPerm = "iDisguiseGui.fallingblock";
	public static final String confItemPerm = "iDisguiseGui.item";
	public static final String confUndisguisePerm = "iDisguiseGui.undisguise";
	public static final String confAdminPerm = "iDisguiseGui.admin";
	public static final String confReloadPerm = "iDisguiseGui.reload";
	public static final String confHelpPerm = "iDisguiseGui.help";
	// Config Lists
	public static final String confEnable = "Enable";
	public static final String confCheckUpdates = "CheckUpdates";
	public static final String confAliases = "Aliases";
	public static final String confDisabledWorlds = "DisabledWorlds";
	public static final String confPlaceHolderEmpty = "PlaceHolderEmpty";
	public static final String confDateFormat = "dateformat";
	public static final String confMobPermNode = "MobPermNode";
	public static final String confPlayerPermNode = "PlayerPermNode";
	/**
	 * getConfigType sends a key whose first segment is HoldItemList to holditemlist.yml and one
	 * starting with MobTypes to mobtypes.yml; every other key is read from config.yml.
	 */
	public static final String confHoldItemList = "HoldItemList";
	public static final String confMobTypes = "MobTypes";
	
	// Config Menus
	public static final String confMainMenu = "MainMenu";
	public static final String confPlayerMenu = "PlayerMenu";
	public static final String confMobMenu = "MobMenu";
	public static final String confArmorStandMenu = "ArmorStandMenu";
	public static final String confFallingBlockMenu = "FallingBlockMenu";
	public static final String confMobSubMenu = "MobSubMenu";
	public static final String confItemMenu = "ItemMenu";
	public static final String confHoldingMenu = "HoldingMenu";
	// Config Menu keys
	public static final String confMenuTitle = "MenuTitle";
	public static final String confPlayerMenuItem = "PlayerMenuItem";
	public static final String confPlayerMenuLabel = "PlayerMenuLabel";
	public static final String confMobMenuItem = "MobMenuItem";
	public static final String confMobMenuLabel = "MobMenuLabel";
	public static final String confFallingBlockMenuItem = "FallingBlockMenuItem";
	public static final String confFallingBlockMenuLabel = "FallingBlockMenuLabel";
	public static final String confItemMenuItem = "ItemMenuItem";
	public static final String confItemMenuLabel = "ItemMenuLabel";
	public static final String confArmorStandMenuItem = "ArmorStandMenuItem";
	public static final String confArmorStandMenuLabel = "ArmorStandMenuLabel";
	public static final String confBoatMenuItem = "BoatMenuItem";
	public static final String confBoatMenuLabel = "BoatMenuLabel";
	public static final String confEnderCrystalMenuItem = "EnderCrystalMenuItem";
	public static final String confEnderCrystalMenuLabel = "EnderCrystalMenuLabel";
	public static final String confMineCartMenuItem = "MineCartMenuItem";
	public static final String confMineCartMenuLabel = "MineCartMenuLabel";
	// Config Submenu Navigation Keys
	public static final String confMainMenuNavEmptyItem = "MainMenuNavEmptyItem";
	public static final String confPlayerMenuNavEmptyItem = "PlayerMenuNavEmptyItem";
	public static final String confMobMenuNavEmptyItem = "MobMenuNavEmptyItem";
	public static final String confMobSubMenuNavEmptyItem = "MobSubMenuNavEmptyItem";
	public static final String confArmorStandMenuNavEmptyItem = "ArmorStandMenuNavEmptyItem";
	public static final String confFallingBlockMenuNavEmptyItem = "FallingBlockMenuNavEmptyItem";
	public static final String confItemMenuNavEmptyItem = "ItemMenuNavEmptyItem";
	public static final String confHoldingMenuNavEmptyItem = "HoldingMenuNavEmptyItem";
	
	// Mob Item/Label Keys
	public static final String confItemName = "ItemName";
	public static final String confItemLabel = "ItemLabel";
	
	// Config Menu Option Keys
	// Labels
	public static final String confLabel = "Label";
	public static final String confUnDisguiseLabel = "UnDisguiseLabel";
	public static final String confUnDisguiseItem = "UnDisguiseItem";
	public static final String confExitItem = "ExitItem";
	public static final String confExitLabel = "ExitLabel";
	public static final String confReturnItem = "ReturnItem";
	public static final String confReturnLabel = "ReturnLabel";
	public static final String confPrevPageItem = "PrevPageItem";
	public static final String confPrevPageLabel = "PrevPageLabel";
	public static final String confNextPageItem = "NextPageItem";
	public static final String confNextPageLabel = "NextPageLabel";
	public static final String confAdultItem = "AdultItem";
	public static final String confAdultItemLabel = "AdultItemLabel";
	public static final String confBabyItem = "BabyItem";
	public static final String confBabyItemLabel = "BabyItemLabel";
	public static final String confConfirmItem = "ConfirmItem";
	public static final String confConfirmItemLabel = "ConfirmLabel";
	public static final String confConfirmItemLore1 = "ConfirmLore1";
	public static final String confConfirmItemLore2 = "ConfirmLore2";
	public static final String confNotPoweredItem = "NotPoweredItem";
	public static final String confNotPoweredLabel = "NotPoweredItemLabel";
	public static final String confPoweredItem = "PoweredItem";
	public static final String confPoweredLabel = "PoweredItemLabel";
	public static final String confNotSaddledItem = "NotSaddledItem";
	public static final String confNotSaddledLabel = "NotSaddledItemLabel";
	public static final String confSaddledItem = "SaddledItem";
	public static final String confSaddledLabel = "SaddledItemLabel";
	public static final String confHorseArmorItem = "HorseArmorItem";
	public static final String confHorseArmorLabel = "HorseArmorItemLabel";
	public static final String confNotChestItem = "NotChestItem";
	public static final String confNotChestLabel = "NotChestItemLabel";
	public static final String confChestItem = "ChestItem";
	public static final String confChestLabel = "ChestItemLabel";
	public static final String confHorseStyleItem = "HorseStyleItem";
	public static final String confHorseStyleLabel = "HorseStyleItemLabel";
	public static final String confHorseColorItem = "HorseColorItem";
	public static final String confHorseColorLabel = "HorseColorItemLabel";
	public static final String confLlamaColorItem = "LlamaColorItem";
	public static final String confLlamaColorLabel = "LlamaColorItemLabel";
	public static final String confLlamaSaddleItem = "LlamaSaddleItem";
	public static final String confLlamaSaddleLabel = "LlamaSaddleItemLabel";
	public static final String confSizeItem = "SizeItem";
	public static final String confSizeLabel = "SizeItemLabel";
	public static final String confOcelotTypeItem = "OcelotTypeItem";
	public static final String confOcelotTypeLabel = "OcelotTypeItemLabel";
	public static final String confRabbitTypeItem = "RabbitTypeItem";
	public static final String confRabbitTypeLabel = "RabbitTypeItemLabel";
	public static final String confColorTypeItem = "ColorTypeItem";
	public static final String confColorTypeLabel = "ColorTypeItemLabel";
	public static final String confVillagerTypeItem = "VillagerTypeItem";
	public static final String confVillagerTypeItemLabel = "VillagerTypeItemLabel";
	public static final String confNotTamedItem = "NotTamedItem";
	public static final String confNotTamedLabel = "NotTamedItemLabel";
	public static final String confTamedItem = "TamedItem";
	public static final String confTamedLabel = "TamedItemLabel";
	public static final String confNotAngryItem = "NotAngryItem";
	public static final String confNotAngryLabel = "NotAngryItemLabel";
	public static final String confAngryItem = "AngryItem";
	public static final String confAngryLabel = "AngryItemLabel";
	public static final String confCollarColorItem = "CollarColorItem";
	public static final String confCollarColorLabel = "CollarColorItemLabel";
	public static final String confNoArmsItem = "NoArmsItem";
	public static final String confNoArmsLabel ="NoArmsLabel";
	public static final String confArmsItem = "ArmsItem";
	public static final String confArmsLabel = "ArmsLabel";
	public static final String confAllCoordsItem = "AllCoordsItem";
	public static final String confAllCoordsLabel ="AllCoordsLabel";
	public static final String confBlockCoordsItem = "BlockCoordsItem";
	public static final String confBlockCoordsLabel = "BlockCoordsLabel";
	public static final String confAmountItem = "AmountItem";
	public static final String confAmountLabel = "AmountLabel";
	public static final String confVariantItem = "VariantItem";
	public static final String confVariantLabel = "VariantItemLabel";
		
	/**
	 * Maps a file base name without .yml, such as config, to its loaded configuration. Static but
	 * created only in the constructor, so it is null until an instance exists.
	 */
	public static HashMap<String, FileConfiguration> configFiles;
	
	/**
	 * Each new instance replaces the shared map, so every file is read from disk again on its next
	 * access.
	 */
	public ConfigUtils() {
		configFiles = new HashMap<>();
	}
	
	/**
	 * Returns the cached or freshly loaded configuration for configType. Example:
	 * getConfigFile("mobtypes") reads mobtypes.yml from the data folder on first use and then
	 * merges in keys from the bundled copy. The merge step runs on every call, including cache
	 * hits; after the first merge has added the keys, later calls find none missing and do not
	 * save.
	 */
	public static FileConfiguration getConfigFile(String configType) {
		
		FileConfiguration configFile = null;
		FileConfiguration defaultConf;
		ConsoleCommandSender console = iDisguiseGui.plugin.getServer().getConsoleSender();
		// saveConfigFile records that the merge added a key, createConfFile skips the merge for a
		// file that was just copied, and loadError keeps a broken user file from being
		// overwritten.
		boolean saveConfigFile = false;
		boolean createConfFile = false;
		boolean loadError = false;
		
		// A cache hit leaves all three flags false, so the merge below still runs for config and
		// mobtypes.
		if (configFiles.containsKey(configType)) {
			configFile = configFiles.get(configType);
		} else {
			File confFile = new File(iDisguiseGui.plugin.getDataFolder(), configType + ".yml");
			// saveResource is called with replace set to false and runs only when the file is
			// absent, so an existing user file is never replaced here.
			if (!confFile.exists()) {
				createConfFile = true;
				console.sendMessage(Messages.getMessage("crdfltfile", configType + ".yml!"));
				iDisguiseGui.plugin.saveResource(configType + ".yml", false);
			}
			// A file that fails to load gives an empty config, which runs on the defaults below
			// but is not saved over the user's file.
			configFile = new YamlConfiguration();
			try {
				configFile.load(confFile);
			} catch (Exception e) {
				loadError = true;
				e.printStackTrace();
			}
			// The configuration is cached even after a failed load, so later calls reuse the empty
			// config rather than retrying until a new instance clears the map.
			configFiles.put(configType, configFile);
		}
		
		// A just-copied file is identical to the bundled resource, so there are no keys to merge.
		if (createConfFile) {
			return configFile;
		}
		
		// Add any keys missing from the existing file using the bundled defaults
		switch (configType) {
			case "config":
			case "mobtypes":
				// The defaults come from the resource inside the plugin jar. Only config and
				// mobtypes get this merge; holditemlist and any other type are returned as loaded.
				InputStream defaultStream = iDisguiseGui.plugin.getResource(configType + ".yml");
				Reader defaultReader = new InputStreamReader(defaultStream);
				defaultConf = YamlConfiguration.loadConfiguration(defaultReader);
				// getKeys(true) yields full dotted paths, covering both sections and leaf values.
				// configFile's key set is rebuilt for each default key, so a key set earlier in
				// this loop already counts as present.
				for (String key: defaultConf.getKeys(true)) {
					if (!configFile.getKeys(true).contains(key)) {
						// addDefault also registers the bundled value as a fallback for reads, and
						// set writes it into the file contents so that the save below persists it.
						configFile.addDefault(key, defaultConf.get(key));
						configFile.set(key, defaultConf.get(key));
						saveConfigFile = true;
						console.sendMessage(Messages.getMessage("addmissingkey", key, configType + ".yml"));
					}
				}
				
				// The file is rewritten only when at least one key was added to a file that loaded.
				// If saving fails, the merged values stay in use for this run.
				if (saveConfigFile && !loadError) {
					try {
						File tmpConfigFile = new File(iDisguiseGui.plugin.getDataFolder(), configType + ".yml");
						configFile.save(tmpConfigFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		
		}
		
		return configFile;
		
	}
	
	public static FileConfiguration getConfigType(String confKey) {
		
		String confType = "config";
		// Splits on a literal dot, because split takes a regex. MobTypes.Zombie.ItemName gives
		// MobTypes as the first segment; a key with no dot is kept whole.
		String[] confKeys = confKey.split("\\.");
		
		switch (confKeys[0]) {
		
			case ConfigUtils.confHoldItemList:
				confType = "holditemlist";
				break;
				
			case ConfigUtils.confMobTypes:
				confType = "mobtypes";
				break;
		
		}
		
		return getConfigFile(confType);
	
	}
	
	public static String[] getSectionKeys(String confSection) {
		
		FileConfiguration mnConf = ConfigUtils.getConfigType(confSection);
		// getKeys(false) returns only the direct child names of the section. If the path is
		// missing or is not a section, getConfigurationSection returns null and this line throws.
		Set<String> confSections = mnConf.getConfigurationSection(confSection).getKeys(false);
		return confSections.toArray(new String[0]);
		
	}

	/**
	 * The stored value is lower-cased before comparing, so Yes, TRUE and true all give true, and
	 * any other text, such as on or 1, gives false. The key must be present, since a null string
	 * cannot be lower-cased.
	 */
	public static Boolean getConfBoolean(String confKey) {
		
		Boolean confVal = false;
		String confValStr = getConfigType(confKey).getString(confKey).toLowerCase();
		if (confValStr.equals("yes") || confValStr.equals("true")) {
			confVal = true;
		}
		return confVal;
		
	}
	
	public static String[] getConfStringArr(String confKey) {
		
		// For a missing or non-list key, Bukkit's getStringList returns an empty list, which
		// yields an empty array here.
		return getConfigType(confKey).getStringList(confKey).toArray(new String[0]);
		
	}
	
	public static List<String> getConfStringList(String confKey) {
		
		// Returns the library's list without copying, so callers share whatever getStringList
		// hands back.
		return getConfigType(confKey).getStringList(confKey);
		
	}
	
	public static int getConfInt(String confKey) {
		
		// Bukkit's getInt returns 0 when the key is missing or its value is not a number.
		return getConfigType(confKey).getInt(confKey);
		
	}
	
	public static String getConfStr(String confKey) {
		
		String tmpConfStr = getConfigType(confKey).getString(confKey);
		// A missing key becomes an empty string so callers can split or compare the result without
		// a null check.
		return (tmpConfStr == null ? "" : tmpConfStr);
		
	}
	
	public static Material getItem(String confKey) {
		
		// getMaterial matches the enum name exactly and nothing upper-cases the value here, so a
		// lower-case name or an empty string yields null.
		return Material.getMaterial(ConfigUtils.getConfStr(confKey));
		
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getItemStack(String confKey, String mobType, String itemType, String title) {
		
		String tmpItemStr = ConfigUtils.getConfStr(confKey);
		String[] tmpItems = tmpItemStr.split(":");
		ItemStack tmpItemStack = null;
		ItemMeta tmpItemMeta;
		int metaData = -1;
		int itemId = -1;
		
		switch (tmpItems[0]) {

			case MOBSKULL:
				String skullName = "";
				if (tmpItems.length == 2) {
					// The mob name is lower-cased because it is the lookup key in mobSkulls. A
					// name that is not in the map yields a null owner name.
					skullName = iDisguiseGui.mobSkulls.get(tmpItems[1].toLowerCase());
				} else {
					skullName = iDisguiseGui.mobSkulls.get(mobType.toLowerCase());
				}
				return getPlayerHead(skullName, title);
				
			case PLAYERSKULL:
				if (tmpItems.length == 2) {
					return getPlayerHead(tmpItems[1], title);
				}
				return getPlayerHead(mobType, title);
			
			case MOBEGG:
				if (tmpItems.length == 2) {
					return getMobEgg(tmpItems[1], title);
				}
				return getMobEgg(mobType, title);
				
			case MOBSIZE:
				if (tmpItems.length == 2) {
					return getMobSize(tmpItems[1], title);
				}
				return getMobSize(itemType, title);
				
			case AMOUNTTYPE:
				if (tmpItems.length == 2) {
					return getAmount(tmpItems[1], title);
				}
				return getAmount(itemType, title);
				
			case VILLAGERTYPE:
				if (tmpItems.length == 2) {
					return getVillagerType(tmpItems[1], title);
				}
				return getVillagerType(itemType, title);
				
			case VARIANTTYPE:
				if (tmpItems.length == 2) {
					return getVariantType(tmpItems[1], title);
				}
				return getVariantType(itemType, title);
				
			case COLORTYPE:
				if (tmpItems.length == 2) {
					return getColorType(tmpItems[1], title);
				}
				return getColorType(itemType, title);
				
			case RABBITTYPE:
				if (tmpItems.length == 2) {
					return getRabbitType(tmpItems[1], title);
				}
				return getRabbitType(itemType, title);
				
			case OCELOTTYPE:
				if (tmpItems.length == 2) {
					return getOcelotType(tmpItems[1], title);
				}
				return getOcelotType(itemType, title);
				
			case LLAMASADDLE:
				if (tmpItems.length == 2) {
					return getLLamaSaddle(tmpItems[1], title);
				}
				return getLLamaSaddle(itemType, title);
			
			case LLAMACOLOR:
				if (tmpItems.length == 2) {
					return getLLamaColor(tmpItems[1], title);
				}
				return getLLamaColor(itemType, title);
			
			case HORSECOLOR:
				if (tmpItems.length == 2) {
					return getHorseColor(tmpItems[1], title);
				}
				return getHorseColor(itemType, title);

			case HORSESTYLE:
				if (tmpItems.length == 2) {
					return getHorseStyle(tmpItems[1], title);
				}
				return getHorseStyle(itemType, title);
				
			case MATERIAL:
				// MATERIAL ignores any argument in the configured string and builds from itemType,
				// such as WOOL or WOOL:14. A data part that is not a number, or a material name
				// that is not an enum constant, throws from valueOf and is not caught here.
				Short itemData = 0;
				String[] itemTypeStr = itemType.split(":");
				if (itemTypeStr.length == 2) {
					itemData = Short.valueOf(itemTypeStr[1]);
				}
				tmpItemStack = new ItemStack(Material.valueOf(itemTypeStr[0].toUpperCase()), 1, itemData);
				tmpItemMeta = tmpItemStack.getItemMeta();
				tmpItemMeta.setDisplayName(title);
				tmpItemStack.setItemMeta(tmpItemMeta);
				return tmpItemStack;
				
			case HORSEARMOR:
				if (tmpItems.length == 2) {
					return getHorseArmor(tmpItems[1], title);
				}
				return getHorseArmor(itemType, title);
		
		}

		// Reached only for strings that are not custom types. Two parts mean name or id plus data;
		// any other count uses the whole string as a material name.
		switch (tmpItems.length) {
		
			case 2:
				try {
					// A data part that is not a number becomes 0, so NAME:x still builds the named
					// material.
					metaData = Integer.parseInt(tmpItems[1]);
				} catch (Exception e) {
					metaData = 0;
				}
				boolean matIdError = false;
				try {
					// A numeric first part selects lookup by legacy id; any other text falls
					// through to lookup by name.
					itemId = Integer.parseInt(tmpItems[0]);
				} catch (Exception e) {
					matIdError = true;
				}
				if (!matIdError) {
					try {
						// If the id or name resolves to no material, the stack constructor throws,
						// and the stack is replaced by stone with the console warning below. A bad
						// entry therefore shows a visible item and a message instead of stopping
						// the menu from being built.
						tmpItemStack = new ItemStack(Material.getMaterial(itemId), 1, (short) metaData);
					} catch (Exception e) {
						iDisguiseGui.console.sendMessage(Messages.getMessage("matidinv", tmpItemStr));
						tmpItemStack = new ItemStack(Material.STONE, 1, (short) 255);
					}
				} else {
					try {
						// The same short cast as the numeric-id branch above.
						tmpItemStack = new ItemStack(Material.getMaterial(tmpItems[0].toUpperCase()), 1, (short) metaData);
					} catch (Exception e) {
						iDisguiseGui.console.sendMessage(Messages.getMessage("matidinv", tmpItemStr));
						tmpItemStack = new ItemStack(Material.STONE, 1, (short) 255);
					}
				}
				break;
			
			default:
				try {
					// With three or more colon-separated parts, the whole string, colons included,
					// is looked up as a name; no material has such a name, so this ends in the
					// stone fallback.
					tmpItemStack = new ItemStack(Material.getMaterial(tmpItemStr.toUpperCase()), 1);
				} catch (Exception e) {
					iDisguiseGui.console.sendMessage(Messages.getMessage("matidinv", tmpItemStr));
					tmpItemStack = new ItemStack(Material.STONE, 1, (short) 255);
				}
				break;
		
		}
		
		// The title is applied only to non-air stacks, because air carries no item meta to edit.
		if (tmpItemStack.getType() != Material.AIR && tmpItemStack != null) {
			tmpItemMeta = tmpItemStack.getItemMeta();
			tmpItemMeta.setDisplayName(title);
			tmpItemStack.setItemMeta(tmpItemMeta);
		}
		
		return tmpItemStack;
		
	}
	
	/**
	 * Returns a player head owned by Diamond under the given title. sizeStr must parse as an
	 * integer, or Integer.valueOf throws NumberFormatException.
	 */
	public static ItemStack getAmount(String sizeStr, String title) {
		
		int size = Integer.valueOf(sizeStr);
		if (size < 1) {
			size = 1;
		} else if (size > 100) {
			size = 100;
		}
		return getPlayerHead("Diamond", title);

	}
	
	/**
	 * Values are clamped to the range 1 to 100 before choosing the icon. Example: 0 is raised to 1
	 * and gives a spawn egg, while 4 or 250 gives a player head. Magmacube matches none of
	 * getMobEgg's lower-case cases.
	 */
	public static ItemStack getMobSize(String sizeStr, String title) {
		
		ItemStack item = null;
		int size = Integer.valueOf(sizeStr);
		if (size < 1) {
			size = 1;
		} else if (size > 100) {
			size = 100;
		}
		if (size == 1) {
			item = getMobEgg("Magmacube", title);
		} else {
			item = getPlayerHead("Magmacube", title);
		}
		return item;

	}
	
	/**
	 * Finds the VillagerType constant whose name matches villagerType, ignoring case, and builds
	 * an item from it. When no constant matches, the method returns null, and getItemStack passes
	 * that null on to its caller.
	 */
	public static ItemStack getVillagerType(String villagerType, String colorTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.VillagerType villagerEnum : PlayerMenu.VillagerType.values()) {
			if (villagerEnum.toString().equalsIgnoreCase(villagerType)) {
				match = true;
				item = new ItemStack(villagerEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(colorTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}

	/**
	 * Same lookup as getVillagerType over VariantType: a case-insensitive name match, or null when
	 * nothing matches.
	 */
	public static ItemStack getVariantType(String variantType, String variantTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.VariantType variantEnum : PlayerMenu.VariantType.values()) {
			if (variantEnum.toString().equalsIgnoreCase(variantType)) {
				match = true;
				item = new ItemStack(variantEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(variantTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against ColorType names. Only a matched item gets the title, and no
	 * match returns null.
	 */
	public static ItemStack getColorType(String colorType, String colorTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.ColorType colorEnum : PlayerMenu.ColorType.values()) {
			if (colorEnum.toString().equalsIgnoreCase(colorType)) {
				match = true;
				item = new ItemStack(colorEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(colorTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against RabbitType names. Returns null for an unknown type.
	 */
	public static ItemStack getRabbitType(String rabbitType, String rabbitTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.RabbitType rabbitTypeEnum : PlayerMenu.RabbitType.values()) {
			if (rabbitTypeEnum.toString().equalsIgnoreCase(rabbitType)) {
				match = true;
				item = new ItemStack(rabbitTypeEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(rabbitTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against OcelotType names. Returns null for an unknown type.
	 */
	public static ItemStack getOcelotType(String ocelotType, String ocelotTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.OcelotType ocelotTypeEnum : PlayerMenu.OcelotType.values()) {
			if (ocelotTypeEnum.toString().equalsIgnoreCase(ocelotType)) {
				match = true;
				item = new ItemStack(ocelotTypeEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(ocelotTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against LlamaSaddleType names. Returns null for an unknown saddle
	 * type.
	 */
	public static ItemStack getLLamaSaddle(String saddleType, String saddleTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.LlamaSaddleType saddleEnum : PlayerMenu.LlamaSaddleType.values()) {
			if (saddleEnum.toString().equalsIgnoreCase(saddleType)) {
				match = true;
				item = new ItemStack(saddleEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(saddleTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against LlamaColorType names. Returns null for an unknown color.
	 */
	public static ItemStack getLLamaColor(String colorType, String colorTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.LlamaColorType colorEnum : PlayerMenu.LlamaColorType.values()) {
			if (colorEnum.toString().equalsIgnoreCase(colorType)) {
				match = true;
				item = new ItemStack(colorEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(colorTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against HorseColorType names. Returns null for an unknown color.
	 */
	public static ItemStack getHorseColor(String colorType, String colorTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.HorseColorType colorEnum : PlayerMenu.HorseColorType.values()) {
			if (colorEnum.toString().equalsIgnoreCase(colorType)) {
				match = true;
				item = new ItemStack(colorEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(colorTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Case-insensitive match against HorseStyleType names. Returns null for an unknown style.
	 */
	public static ItemStack getHorseStyle(String StyleType, String styleTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.HorseStyleType styleEnum : PlayerMenu.HorseStyleType.values()) {
			if (styleEnum.toString().equalsIgnoreCase(StyleType)) {
				match = true;
				item = new ItemStack(styleEnum.toItem());
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(styleTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	/**
	 * Unlike the other enum builders, this one builds from toMaterial with a count of 1 rather
	 * than copying a stack from toItem. An unknown armor name returns null.
	 */
	public static ItemStack getHorseArmor(String armorType, String armorTitle) {
		
		ItemStack item = null;
		boolean match = false;
		
		for (PlayerMenu.HorseArmorType armorEnum : PlayerMenu.HorseArmorType.values()) {
			if (armorEnum.toString().equalsIgnoreCase(armorType)) {
				match = true;
				item = new ItemStack(armorEnum.toMaterial(), 1);
				break;
			}
		}
		
		if (match) {
			ItemMeta itemm = item.getItemMeta();
			itemm.setDisplayName(armorTitle);
			item.setItemMeta(itemm);
		}

		return item;

	}
	
	public static ItemStack getPlayerHead(String playerName, String headTitle) {
		
		// The owner name makes the client draw that account's skin. For MOBSKULL entries the name
		// comes from the mobSkulls map, not from a player.
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta itemm = (SkullMeta) item.getItemMeta();
		itemm.setOwner(playerName);
		itemm.setDisplayName(headTitle);
		item.setItemMeta(itemm);
		return item;

	}
	
	/**
	 * Builds a titled spawn egg for mobType in one of two ways, chosen by the server package
	 * suffix. On servers matching the v1_9_ or v1_1x_ pattern, the egg is plain and the mob is
	 * written into the EntityTag NBT through reflection. On other servers, the listed mobs are
	 * encoded as the egg's data value, taken from the entity type id.
	 */
	public static ItemStack getMobEgg(String mobType, String eggTitle) {
		
        ItemStack item;
        String spigVer = getVersion();
		
		if (spigVer.matches("^[vV]1_1[0-9]_.*|^[vV]1_9_.*")) {
			item =  new ItemStack(Material.MONSTER_EGG, 1);
		} else {
			switch (mobType) {
				case "bat":
				case "cow":
				case "pig":
				case "sheep":
				case "squid":
				case "villager":
				case "chicken":
				case "wolf":
				case "mushroom_cow":
				case "endermite":
				case "ghast":
				case "spider":
				case "slime":
				case "ocelot":
				case "pig_zombie":
				case "rabbit":
				case "silverfish":
				case "creeper":
				case "horse":
				case "cave_spider":
				case "enderman":
				case "witch":
				case "magma_cube":
				case "zombie":
				case "skeleton":
				case "blaze":
				case "guardian":
					// The case labels are lower-case enum names. Upper-casing them gives the
					// EntityType constant, whose legacy id becomes the egg's data value. Mobs not
					// listed get an egg with no data value.
					short mobEntityId = EntityType.valueOf(mobType.toUpperCase()).getTypeId();
					item =  new ItemStack(Material.MONSTER_EGG, 1, mobEntityId);
					break;
				default:
					item =  new ItemStack(Material.MONSTER_EGG, 1);
					break;
			}
		}

        // The title is set before the NMS copy below, so the tag that copy carries already holds
        // the display name, and EntityTag is added next to it.
        ItemMeta itemm = item.getItemMeta();
        itemm.setDisplayName(eggTitle);
        item.setItemMeta(itemm);
        
        ItemStack result = item;
        
        // Renames a few mob names to the entity ids written into EntityTag; for example,
        // pig_zombie becomes Zombie_Pigman before it is formatted below.
        switch (mobType) {
            case "mushroom_cow":
                mobType = "Mooshroom";
                break;
            case "skeletal_horse":
                mobType = "Skeleton_Horse";
                break;
            case "undead_horse":
                mobType = "Zombie_Horse";
                break;
            case "pig_zombie":
                mobType = "Zombie_Pigman";
                break;
        }
        
        // Newer versions store the spawned entity in the egg's EntityTag NBT
        if (spigVer.matches("^[vV]1_1[0-9]_.*|^[vV]1_9_.*")) {
        	String idStr = "";
        	// v1_11_ and later get a namespaced lower-case id, so Zombie_Pigman becomes
        	// minecraft:zombie_pigman. The v1_9_ and v1_10_ branch capitalises only the first
        	// letter, giving Zombie_pigman.
        	if (spigVer.matches("^[vV]1_1[1-9]_.*")) {
        		idStr = "minecraft:" + mobType.toLowerCase();
        	} else {
            	idStr = mobType.substring(0, 1).toUpperCase() + mobType.substring(1).toLowerCase();
        	}
        	
        	try {
                // asNMSCopy returns a separate server-side stack, and asBukkitCopy at the end
                // makes a new Bukkit stack from it. If any reflective step throws, the trace is
                // printed and result stays the titled egg without EntityTag.
                Object nmsStack = getCraftBukkitClass("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
                // An existing tag is reused so that the display name already on it survives. A new
                // compound is created only when the stack has none.
                Object tag = (boolean)nmsStack.getClass().getMethod("hasTag").invoke(nmsStack) ? nmsStack.getClass().getMethod("getTag").invoke(nmsStack) : getNMSClass("NBTTagCompound").newInstance();
                Object nested = getNMSClass("NBTTagCompound").newInstance();
                nested.getClass().getMethod("setString", String.class, String.class).invoke(nested, "id", idStr);
                tag.getClass().getMethod("set", String.class, getNMSClass("NBTBase")).invoke(tag, "EntityTag", nested);
                nmsStack.getClass().getMethod("setTag", getNMSClass("NBTTagCompound")).invoke(nmsStack, tag);
                result = (ItemStack) getCraftBukkitClass("inventory.CraftItemStack").getMethod("asBukkitCopy", getNMSClass("ItemStack")).invoke(null, nmsStack);
        	} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        return result;

	}
	
	/**
	 * Removes every letter v, splits on literal dots and right-aligns each part to a width of
	 * four. Example: 1.2 becomes "   1   2". A trailing dot adds no part, because split drops
	 * trailing empty strings.
	 */
	public static String toReadable(String version){
		String[] split = Pattern.compile(".", Pattern.LITERAL).split(version.replace("v", ""));
		version = "";
		for(String s : split) {
			version += String.format("%4s", s);
		}
		return version;
	}
	
	/**
	 * Returns true when the running server's package version is the same as or later than newVer.
	 * Both are split into main and sub numbers from the digits around the underscore, plus the
	 * number after _R. The main number decides first, then the sub number, and when both are equal
	 * the R number, where a tie counts as true. Any parse failure prints a trace and returns
	 * false.
	 */
	public static boolean checkHigher(String newVer){
		boolean verCheckSet = false;
		// toReadable strips the v and, through its split, the trailing dot that getVersion adds.
		// The dot must go because the _R pattern below only matches when the string ends in
		// digits.
		String currentVer = toReadable(getVersion());
		try {
			
			String majorCurVer = currentVer.replaceAll(".*(\\d+)_(\\d+).*", "$1.$2");
			int mainCurVer = Integer.parseInt(majorCurVer.replaceAll("(\\d+)\\..*", "$1"));
			int subMainCurVer = Integer.parseInt(majorCurVer.replaceAll(".*\\.(\\d+)$", "$1"));
			int minorCurVer = Integer.parseInt(currentVer.replaceAll(".*_R(\\d+)$", "$1"));
	
			String majorNewVer = newVer.replaceAll(".*(\\d+)_(\\d+).*", "$1.$2");
			int mainNewVer = Integer.parseInt(majorNewVer.replaceAll("(\\d+)\\..*", "$1"));
			int subMainNewVer = Integer.parseInt(majorNewVer.replaceAll(".*\\.(\\d+)$", "$1"));
			int minorNewVer = Integer.parseInt(newVer.replaceAll(".*_R(\\d+)$", "$1"));
			
			if (mainCurVer == mainNewVer) {
				if (subMainCurVer == subMainNewVer) {
					if (minorCurVer >= minorNewVer) {
						verCheckSet = true;
					}
				} else {
					if (subMainCurVer > subMainNewVer) {
						verCheckSet = true;
					}
				}
			} else {
				if (mainCurVer > mainNewVer) {
					verCheckSet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return verCheckSet;
		
	}
	
	/**
	 * Returns the last segment of the server implementation's package name with a dot appended.
	 * The version regexes in getMobEgg end in .*, so they accept that trailing dot.
	 */
	public static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1) + ".";
    }

    private static Class<?> getNMSClass(String className) throws ClassNotFoundException {
        // Turns dots into commas, splits on them and takes the fourth package segment, the one
        // after org.bukkit.craftbukkit, as the version folder for net.minecraft.server. A class
        // that does not exist throws ClassNotFoundException, which getMobEgg catches.
        return Class.forName("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + "." + className);
    }
    
   private static Class<?> getCraftBukkitClass(String className) throws ClassNotFoundException {
        // Uses the same fourth package segment to load classes under org.bukkit.craftbukkit, such
        // as inventory.CraftItemStack for the stack conversions in getMobEgg.
        return Class.forName("org.bukkit.craftbukkit." + Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + "." + className);
    }
	
}
