package com.bravevel.idisguisegui;
import de.robingrether.idisguise.disguise.DisguiseType;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin class that builds the mob sub-menus. Each menu resets the player's PlayerMenu state,
 * builds its option items from config paths under MobSubMenuKey, and opens an 18-slot inventory.
 */
public class iDisguiseGui extends JavaPlugin implements Listener {

	/**
	 * Static, so it is shared by every instance. A mob type with no entry yields a null item name,
	 * which is passed on as it is.
	 */
	public static HashMap<String, String> mobNames = new HashMap<String, String>();
	/**
	 * Keyed by the Player object. Every menu method below calls get(player) and uses the result
	 * directly, so an entry must already exist before any menu opens.
	 */
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>();
	
	/**
	 * Prefix for all sub-menu config paths. For example, the title is read from MobSubMenuKey +
	 * ".MenuTitle".
	 */
	private String MobSubMenuKey;

	private ItemStack mobSubMenuExitItem;
	private ItemStack mobSubMenuReturnItem;
	
	/**
	 * Opens the powered/not-powered sub-menu. Powered is always reset to false, so earlier choices
	 * are discarded.
	 */
	public void poweredNotMenu(Player player, String mobType) {

		int pageNo = 1;

		// Runs before the PlayerMenu state is reset below.
		this.closeInventory(player, "mob", 3, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(9);
		playerMenu.setMobType(mobType);
		playerMenu.setPowered(false);
		
		StringUtils strUtils = new StringUtils(player);

		// Must follow setPowered(false) so that the item reflects the reset state.
		ItemStack mobNotPoweredItem = getPoweredNotItem(strUtils, playerMenu);

		// strUtils is shared with the item getters, so the title is formatted with whatever item
		// name and type the preceding getter left on it.
		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		// Built after all state changes so it sees the final reset values.
		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		// 18 slots make two rows of 9. Slots 0-8 hold the options, and 9, 13 and 17 are the left,
		// middle and right of the bottom row.
		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		// Slot 4 is the centre of the top row.
		subMenuInv.setItem(4, mobNotPoweredItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}
	
	/**
	 * The saddled flag selects both the item path and the label path. For example, false reads
	 * NotSaddledItem and NotSaddledItemLabel.
	 */
	public ItemStack getSaddledNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		// Overwrites the shared item type, which later formatting on this strUtils will see.
		strUtils.setItemType(playerMenu.getSaddledString());

		String mobSaddledPath = "";
		String mobSaddledLabelPath = "";
		
		if (playerMenu.getSaddled()) {
			mobSaddledPath = MobSubMenuKey + "." + "SaddledItem";
			mobSaddledLabelPath = MobSubMenuKey + "." + "SaddledItemLabel";
		} else {
			mobSaddledPath = MobSubMenuKey + "." + "NotSaddledItem";
			mobSaddledLabelPath = MobSubMenuKey + "." + "NotSaddledItemLabel";
		}
		
		// The label is formatted after setItemType, so it can include the saddle state string.
		String mobSaddledLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobSaddledLabelPath)).getFmtStr();
		
		ItemStack mobTypeItem = ConfigUtils.getItemStack(mobSaddledPath,
				mobType, mobType, mobSaddledLabel);
		
		return mobTypeItem;
		
	}
	
	/**
	 * When the configured item value is the literal "HORSEARMOR", the item is built from the
	 * current armour string instead of the mob type. The same pattern appears in the style,
	 * colour, llama, size and ocelot getters, each with its own literal.
	 */
	public ItemStack getHorseArmorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		ItemStack mobTypeItem = null;
		
		String mobArmorPath = MobSubMenuKey + "." + "HorseArmorItem";
		String mobArmorLabelPath = MobSubMenuKey + "." + "HorseArmorItemLabel";

		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getArmorString());

		String mobArmorLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobArmorLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobArmorPath).equals("HORSEARMOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobArmorPath, mobType, strUtils.getItemType(), mobArmorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobArmorPath, mobType, mobType, mobArmorLabel);
		}
		
		return mobTypeItem;
	}

	public ItemStack getChestNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getChestString());

		String mobChestPath = "";
		String mobChestLabelPath = "";
		
		if (playerMenu.getChest()) {
			mobChestPath = MobSubMenuKey + "." + "ChestItem";
			mobChestLabelPath = MobSubMenuKey + "." + "ChestItemLabel";
		} else {
			mobChestPath = MobSubMenuKey + "." + "NotChestItem";
			mobChestLabelPath = MobSubMenuKey + "." + "NotChestItemLabel";
		}
		
		String mobChestLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobChestLabelPath)).getFmtStr();
		
		ItemStack mobTypeItem = ConfigUtils.getItemStack(mobChestPath,
				mobType, mobType, mobChestLabel);
		
		return mobTypeItem;
		
	}

	/**
	 * Opens the donkey/mule sub-menu. It resets adult, saddle, armour and chest before any item is
	 * built.
	 */
	public void donkeyMuleMenu(Player player, String mobType) {

		int pageNo = 1;

		this.closeInventory(player, "mob", 4, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(9);
		playerMenu.setMobType(mobType);
		playerMenu.setAdult(true);
		playerMenu.setSaddled(false);
		playerMenu.setArmor(0);
		playerMenu.setChest(false);
		
		StringUtils strUtils = new StringUtils(player);
		// Set up front, although each getter below sets the name again from the same map.
		strUtils.setItemName(mobNames.get(mobType));

		// Each getter overwrites the item type on strUtils. The title below is therefore formatted
		// while the chest string is still set.
		ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);
		ItemStack saddledNotItem = getSaddledNotItem(strUtils, playerMenu);
		ItemStack armorItem = getHorseArmorItem(strUtils, playerMenu);
		ItemStack chestItem = getChestNotItem(strUtils, playerMenu);

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		// The option items fill slots 0-3 in the same order as the getters.
		subMenuInv.setItem(0, adultBabyItem);
		subMenuInv.setItem(1, saddledNotItem);
		subMenuInv.setItem(2, armorItem);
		subMenuInv.setItem(3, chestItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}

	public ItemStack getHorseStyleItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getHorseStyleString());
		
		ItemStack mobTypeItem;
		
		String mobHorseStylePath = MobSubMenuKey + "." + "HorseStyleItem";
		String mobHorseStyleLabelPath = MobSubMenuKey + "." + "HorseStyleItemLabel";

		String mobHorseStyleLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobHorseStyleLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobHorseStylePath).equals("HORSESTYLE")) {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseStylePath, mobType, strUtils.getItemType(), mobHorseStyleLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseStylePath, mobType, mobType, mobHorseStyleLabel);
		}
				
		return mobTypeItem;
		
	}

	public ItemStack getHorseColorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getHorseColorString());
		
		ItemStack mobTypeItem;

		String mobHorseColorPath = MobSubMenuKey + "." + "HorseColorItem";
		String mobHorseColorLabelPath = MobSubMenuKey + "."	+ "HorseColorItemLabel";

		String mobHorseColorLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobHorseColorLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobHorseColorPath).equals("HORSECOLOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseColorPath,
					mobType, strUtils.getItemType(), mobHorseColorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseColorPath,
					mobType, mobType, mobHorseColorLabel);
		}
		
		return mobTypeItem;

	}

	/**
	 * Opens the horse sub-menu. The values set here are restored every time it opens.
	 */
	public void horseMenu(Player player) {

		int pageNo = 1;

		this.closeInventory(player, "mob", 6, pageNo);

		// The mob type comes from the DisguiseType constant, not from a caller, so this menu only
		// ever serves HORSE.
		String mobType = DisguiseType.HORSE.toString();

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(9);
		playerMenu.setMobType(mobType);
		playerMenu.setAdult(true);
		playerMenu.setSaddled(false);
		playerMenu.setArmor(0);
		playerMenu.setHorseColor(4);
		playerMenu.setHorseStyle(0);
		
		StringUtils strUtils = new StringUtils(player);
		strUtils.setItemName(mobNames.get(mobType));

		ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);
		ItemStack saddledNotItem = getSaddledNotItem(strUtils, playerMenu);
		ItemStack armorItem = getHorseArmorItem(strUtils, playerMenu);
		ItemStack styleItem = getHorseStyleItem(strUtils, playerMenu);
		ItemStack colorItem = getHorseColorItem(strUtils, playerMenu);

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		// Formatted after getHorseColorItem, so the colour string is the item type in effect.
		String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(0, adultBabyItem);
		subMenuInv.setItem(1, saddledNotItem);
		subMenuInv.setItem(2, armorItem);
		subMenuInv.setItem(3, styleItem);
		subMenuInv.setItem(4, colorItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
		
	}

	public ItemStack getLlamaColorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getLlamaColorString());
		
		ItemStack mobTypeItem;

		String mobLlamaColorPath = MobSubMenuKey + "." + "LlamaColorItem";
		String mobLlamaColorLabelPath = MobSubMenuKey + "."	+ "LlamaColorItemLabel";

		String mobLlamaColorLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobLlamaColorLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobLlamaColorPath).equals("LLAMACOLOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaColorPath,
					mobType, strUtils.getItemType(), mobLlamaColorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaColorPath,
					mobType, mobType, mobLlamaColorLabel);
		}
		
		return mobTypeItem;

	}

	public ItemStack getLlamaSaddleItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getLlamaSaddleString());
		
		ItemStack mobTypeItem;

		String mobLlamaSaddlePath = MobSubMenuKey + "." + "LlamaSaddleItem";
		String mobLlamaSaddleLabelPath = MobSubMenuKey + "." + "LlamaSaddleItemLabel";

		String mobLlamaSaddleLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mobLlamaSaddleLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobLlamaSaddlePath).equals("LLAMASADDLE")) {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaSaddlePath, mobType, strUtils.getItemType(), mobLlamaSaddleLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaSaddlePath, mobType, mobType, mobLlamaSaddleLabel);
		}
		
		return mobTypeItem;
		
	}

	/**
	 * Opens the llama sub-menu for DisguiseType.LLAMA, restoring adult, colour, saddle and chest
	 * every time it opens.
	 */
	public void llamaMenu(Player player) {

		int pageNo = 1;

		this.closeInventory(player, "mob", 7, pageNo);

		String mobType = DisguiseType.LLAMA.toString();

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(9);
		playerMenu.setMobType(mobType);
		playerMenu.setAdult(true);
		playerMenu.setLlamaColor(0);
		playerMenu.setLlamaSaddle(0);
		playerMenu.setChest(false);
		
		StringUtils strUtils = new StringUtils(player);
		strUtils.setItemName(mobNames.get(mobType));

		ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);
		ItemStack llamaColorItem = getLlamaColorItem(strUtils, playerMenu);
		ItemStack llamaSaddleItem = getLlamaSaddleItem(strUtils, playerMenu);
		ItemStack chestItem = getChestNotItem(strUtils, playerMenu);

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		// Formatted after getChestNotItem, so the chest string is the item type in effect.
		String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(0, adultBabyItem);
		subMenuInv.setItem(1, llamaColorItem);
		subMenuInv.setItem(2, llamaSaddleItem);
		subMenuInv.setItem(3, chestItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
		
	}

	/**
	 * The size is shown as its decimal text. For example, the size 1 set by sizeMenu gives the
	 * item type "1".
	 */
	public ItemStack getSizeItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(String.valueOf(playerMenu.getSize()));
		
		ItemStack mobTypeItem;
		
		String sizeItemPath = MobSubMenuKey + "." + "SizeItem";
		String sizeItemLabelPath = MobSubMenuKey + "." + "SizeItemLabel";

		String sizeItemLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(sizeItemLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(sizeItemPath).equals("MOBSIZE")) {
			mobTypeItem = ConfigUtils.getItemStack(sizeItemPath, mobType, strUtils.getItemType(), sizeItemLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(sizeItemPath, mobType, mobType, sizeItemLabel);
		}
		
		return mobTypeItem;

	}

	/**
	 * Opens the size sub-menu. The size is always reset to 1.
	 */
	public void sizeMenu(Player player, String mobType) {
		
		int pageNo = 1;

		this.closeInventory(player, "mob", 8, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(9);
		playerMenu.setMobType(mobType);
		playerMenu.setSize(1);
		
		StringUtils strUtils = new StringUtils(player);
		strUtils.setItemName(mobNames.get(mobType));

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		// Unlike the other menus, the title is formatted before any item getter runs, so only the
		// item name set above is in effect, not a size value.
		String subMenuTitleStr = (String) strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		// Runs after the title, so the size type it sets does not reach the title.
		ItemStack sizeItem = getSizeItem(strUtils, playerMenu);

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(0, sizeItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}

	/**
	 * The item type is the ocelot state string. When the config value is the literal "OCELOTTYPE",
	 * the item is built from that string.
	 */
	public ItemStack getOcelotTypeItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getOcelotString());
		
		ItemStack mobTypeItem;
		
		String ocelotTypeItemPath = MobSubMenuKey + "." + "OcelotTypeItem";
		String ocelotTypeItemLabelPath = MobSubMenuKey + "." + "OcelotTypeItemLabel";

		String ocelotTypeItemLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(ocelotTypeItemLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(ocelotTypeItemPath).equals("OCELOTTYPE")) {
			mobTypeItem = ConfigUtils.getItemStack(ocelotTypeItemPath, mobType, strUtils.getItemType(), ocelotTypeItemLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(ocelotTypeItemPath, mobType, mobType, ocelotTypeItemLabel);
		}
		
		return mobTypeItem;
		
	}
	
}
