package com.bravevel.idisguisegui;
import de.robingrether.idisguise.disguise.DisguiseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Covers the deprecated MaterialData and byte data calls made in the menu builders.
 */
@SuppressWarnings("deprecation")
public class iDisguiseGui extends JavaPlugin implements Listener {

	// Config keys for the sub-menus
	private String armorStandMenuKey;
	private String fallingBlockMenuKey;
	private String itemMenuKey;
	private String holdingMenuKey;
	private String MobSubMenuKey;
		
	// Items on menus
	private ItemStack armorMenuExitItem;
	private ItemStack armorMenuReturnItem;

	private ItemStack fallBlockMenuNextPgItem;
	private ItemStack fallBlockMenuPrevPgItem;
	private ItemStack fallBlockMenuExitItem;
	private ItemStack fallBlockMenuReturnItem;

	private ItemStack itemMenuNextPgItem;
	private ItemStack itemMenuPrevPgItem;
	private ItemStack itemMenuExitItem;
	private ItemStack itemMenuReturnItem;

	private ItemStack holdingMenuNextPgItem;
	private ItemStack holdingMenuPrevPgItem;
	private ItemStack holdingMenuExitItem;
	private ItemStack holdingMenuReturnItem;

	// Display names by mob type
	public static HashMap<String, String> mobNames = new HashMap<String, String>();

	// Player menu information
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>();

	// Available menu items
	public static ArrayList<ItemStack> holdItemList;
	/**
	 * Shared by the falling block menu, 44 per page, and the holding menu, 45 per page. Each
	 * builder reads its page from this list at render time.
	 */
	public static ArrayList<ItemStack> blockItemList;

	// Dynamic menus
	private int numBlockMenus = 0;
	/**
	 * These page counts belong to the plugin, not to a player. Every render recomputes them, so
	 * they hold whatever the last render for any player worked out.
	 */
	private int numItemMenus = 0;
	private int numHoldMenus = 0;

	// Variant item for the mob sub-menu
	public ItemStack getVariantItem(StringUtils strUtils, PlayerMenu playerMenu) {

		// The name must be set before formatLine, since the label below is formatted with it.
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getVariantString());

		// Initialise variant item & label
		String variantItemPath = "";
		String variantLabelPath = "";
		variantItemPath = MobSubMenuKey + "." + "VariantItem";
		variantLabelPath = MobSubMenuKey + "." + "VariantItemLabel";
		String variantLabel = strUtils.formatLine(ConfigUtils.getConfStr(variantLabelPath)).getFmtStr();
		ItemStack mobTypeItem = ConfigUtils.getItemStack(variantItemPath, mobType, strUtils.getItemType(), variantLabel);
		return mobTypeItem;
	}
		
	// Armor stand menu
	public ItemStack getArmsNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getArmsString());
		
		// Initialise have arms/no arms item & label
		String armsNotItemPath = "";
		String armsNotLabelPath = "";
		
		// Get have arms info
		if (playerMenu.getArms()) {
			armsNotItemPath = armorStandMenuKey + "." + "ArmsItem";
			armsNotLabelPath = armorStandMenuKey + "." + "ArmsLabel";
		}else {
			armsNotItemPath = armorStandMenuKey + "." + "NoArmsItem";
			armsNotLabelPath = armorStandMenuKey + "." + "NoArmsLabel";
		}
		// The arms flag picks the pair: true gives ArmsItem/ArmsLabel, false gives
		// NoArmsItem/NoArmsLabel.
		String armsNotLabel = strUtils.formatLine(ConfigUtils.getConfStr(armsNotLabelPath)).getFmtStr();
		ItemStack mobTypeItem = ConfigUtils.getItemStack(armsNotItemPath, mobType, mobType, armsNotLabel);
		return mobTypeItem;		
	}

	// Show Armor stand menu
	public void armorStandMenu(Player player) {
		
		// Force close other menus
		closeInventory(player, "armorstand", 1, 1);
		
		// Check player info
		PlayerMenu playerMenu = playerMenuInfo.get(player);

		// Set menu length to 9
		playerMenu.setMenuLen(9);

		// Set mob type & defaults
		String mobType = DisguiseType.ARMOR_STAND.toString(); 
		// Every opening resets the choice to no arms, so the toggle in slot 0 starts on the NoArms
		// item.
		playerMenu.setMobType(mobType);
		playerMenu.setArms(false);

		// The formatter is reused for the title and the confirm item, so the item name set in
		// getArmsNotItem carries over to both.
		StringUtils strUtils = new StringUtils(player);
		
		// Get arms item
		ItemStack armsNotItem = getArmsNotItem(strUtils, playerMenu);
		
		// Setup menu title & confirm button
		String subMenuTitle = ConfigUtils.getConfStr(armorStandMenuKey + "." + "MenuTitle");

		// Format menu title
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();

		// Get confirm item
		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
				
		// Show inventory
		// 2 rows 18 items long
		Inventory subMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
		
		// Set up Inventory
		subMenuInv.setItem(0, armsNotItem);
		// Bottom row is slots 9-17: exit at the left end, confirm in the centre, return at the
		// right end.
		subMenuInv.setItem(9, armorMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, armorMenuReturnItem);

		// If custom navigation empty item is not nothing or null then fill in navigation row with empty item
		ItemStack navRowItem = 
				ConfigUtils.getItemStack("ArmorStandMenuNavEmptyItem", "", "", " ");
		// The filler runs after the buttons are placed and only fills empty slots, so the buttons
		// are never covered.
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {
			for (int navSlot = 9; navSlot < 18; navSlot++) {
				if (subMenuInv.getItem(navSlot) == null) {
					subMenuInv.setItem(navSlot, navRowItem);
				}
			}
		}
		// Open inventory
		player.openInventory(subMenuInv);
	}
	
	// Default falling block all blocks item
	public ItemStack getAllBlockCoordsItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getCoordsString());
		
		// Initialise all blocks/block coords item & label
		String coordsAllBlockPath = "";
		String coordsAllBlockLabelPath = "";
		
		//Get all blocks or block coords
		if (playerMenu.getCoords()) {
			// A true coords flag shows the AllCoords item, false the BlockCoords item.
			coordsAllBlockPath = fallingBlockMenuKey + "." + "AllCoordsItem";
			coordsAllBlockLabelPath = fallingBlockMenuKey + "." + "AllCoordsLabel";
		}else {
			coordsAllBlockPath = fallingBlockMenuKey + "." + "BlockCoordsItem";
			coordsAllBlockLabelPath = fallingBlockMenuKey + "." + "BlockCoordsLabel";
		}
		String coordsAllBlockLabel = strUtils.formatLine(ConfigUtils.getConfStr(coordsAllBlockLabelPath)).getFmtStr();
		ItemStack mobTypeItem = ConfigUtils.getItemStack(coordsAllBlockPath, mobType, mobType, coordsAllBlockLabel);
		return mobTypeItem;		
	}

	// Falling block menu
	public void fallingBlockMenu(Player player) {

		// Set mob type
		String mobType = DisguiseType.FALLING_BLOCK.toString();

		// Check player info
		PlayerMenu playerMenu = playerMenuInfo.get(player);
		// A PlayerMenu entry must already exist for this player. Each render, including page
		// changes, resets coords to false.
		playerMenu.setMobType(mobType);
		playerMenu.setCoords(false);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in block list
		int playerListPos = (menuNo - 1) * 44;
		// Pages are 1-based. With 100 blocks there are 100/44+1 = 3 pages. Page 3 starts at index
		// 88 and holds 100-88 = 12 blocks.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numBlockMenus = (blockItemList.size() / 44) + 1;

		// Current menu size
		int curMenuLen;

		// Check if more than one page is needed
		if (numBlockMenus > 1) {

			// Check if this is the last page
			if (menuNo == numBlockMenus) {

				// Size of the last page
				curMenuLen = blockItemList.size() - playerListPos;
			}else {

				// And next page is needed
				curMenuLen = 44;
			}
		}else {

			// Last page is actually the only page
			curMenuLen = blockItemList.size();
		}

		// Store current menu length in player
		playerMenu.setMenuLen(curMenuLen);

		// Set number of item rows
		// One more row is added below for page navigation
		int maxRows = ((curMenuLen - 1) / 9 ) + 1;

		// Page number, page count and item total set here feed the title and every item's name and
		// label formatted below.
		StringUtils strUtils = new StringUtils(player);
		strUtils.setMenuNum(menuNo);
		strUtils.setTotalMenus(numBlockMenus);
		strUtils.setTotalItems(blockItemList.size());
		strUtils.setItemName(mobNames.get(mobType));

		String subMenuTitle = ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "MenuTitle");
		
		// Format menu title
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
		
		// Item name and label format for falling block menu
		String fallingBlockNamePath = fallingBlockMenuKey + "." + "ItemName";
		String fallingBlockLabelPath = fallingBlockMenuKey + "." + "ItemLabel";
		String fallingBlockName = ConfigUtils.getConfStr(fallingBlockNamePath);
		String fallingBlockLabel = ConfigUtils.getConfStr(fallingBlockLabelPath);
		
		// Get block coords item
		ItemStack allBlockCoordsItem = getAllBlockCoordsItem(strUtils, playerMenu);
		
		// Show inventory
		// Inventory title from the config
		Inventory fallBlockMenuInv = Bukkit.createInventory(player, (maxRows + 1) * 9, subMenuTitleStr);

		// Put block coordinates item in top left slot
		fallBlockMenuInv.setItem(0, allBlockCoordsItem);
			
		// Set up Inventory
		// First item slot
		int slotNo = 1;

		// Create the menu page using the custom item names
		for (int itemNo = playerListPos; itemNo < playerListPos + curMenuLen; itemNo++) {

			// Get custom item from list using a clone to avoid possible block type default
			ItemStack fallingBlockItem = blockItemList.get(itemNo).clone();
			
			// Handle block being air - send stone with no sub id
			Material material = fallingBlockItem.getType();
			MaterialData materialData = fallingBlockItem.getData();
			if (material.equals(Material.AIR)) {
				material = Material.STONE;
				materialData.setData((byte) 255);
			}

			// Get the item name from the listed item's display name
			strUtils.setItemType(fallingBlockItem.getItemMeta().getDisplayName());
			
			// Set item position to block number
			strUtils.setItemPos(itemNo + 1);

			// Format custom name
			String fallingBlockName2 = strUtils.formatLine(fallingBlockName).getFmtStr();
			// The name and the label are formatted only after this item's type and position are
			// set. Moving either setter below these lines would give each item the previous item's
			// values.
			String fallingBlockLore = strUtils.formatLine(fallingBlockLabel).getFmtStr();

			// Create the custom item
			ItemMeta fallingBlockMeta = fallingBlockItem.getItemMeta();

			// Custom name and lore array
			List<String> fallingBlockList = new ArrayList<String>();

			// Add lore to block
			fallingBlockList.add(fallingBlockLore);
					
			// Add custom name and lore to item
		    fallingBlockMeta.setDisplayName(fallingBlockName2);
		    // Any lore the listed item had is replaced by this single formatted line.
		    fallingBlockMeta.setLore(fallingBlockList);
		    // getItemMeta hands back a copy, so the changes only take effect once written back
		    // here.
		    fallingBlockItem.setItemMeta(fallingBlockMeta);
			
			// Set item in menu
			fallBlockMenuInv.setItem(slotNo, fallingBlockItem);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		fallBlockMenuInv.setItem(0 + (maxRows * 9), fallBlockMenuExitItem);
		// Return button to menu
		fallBlockMenuInv.setItem(8 + (maxRows * 9), fallBlockMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			fallBlockMenuInv.setItem(3 + (maxRows * 9), fallBlockMenuPrevPgItem);
		}
		// Next appears only while later pages remain, and previous only from page 2 on. Columns 3
		// and 5 of the bottom row sit between exit at column 0 and return at column 8.
		if (menuNo < numBlockMenus) {

			// Not on last page
			// Add button to advance to next page
			fallBlockMenuInv.setItem(5 + (maxRows * 9), fallBlockMenuNextPgItem);
		}

		// Built after the buttons so the fill loop can skip the slots they occupy.
		ItemStack navRowItem = ConfigUtils.getItemStack("FallingBlockMenuNavEmptyItem", "", "", " ");

		// If custom navigation empty item is not nothing or null then fill in navigation row with empty item
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {

			// Fill in with empty item
			for (int navSlot = maxRows * 9; navSlot < (maxRows + 1) * 9; navSlot++) {

				// Check if the position is empty - this allows the navigation elements to be put anywhere on the bottom row
				if (fallBlockMenuInv.getItem(navSlot) == null) {

					fallBlockMenuInv.setItem(navSlot, navRowItem);
				}
			}
		}
		// Show inventory
		player.openInventory(fallBlockMenuInv);
	}
	
	// Get amount item to show amount of items to be set
	public ItemStack getAmountItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));

		// Item type is the amount, used as the item when the config item is AMOUNTTYPE
		strUtils.setItemType(String.valueOf(playerMenu.getSize()));
		
		// Amount item & label paths
		String amountItemPath = itemMenuKey + "." + "AmountItem";
		String amountItemLabelPath = itemMenuKey + "." + "AmountLabel";

		// The label is formatted with the current size already set as the item type.
		String amountItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(amountItemLabelPath)).getFmtStr();
		ItemStack mobTypeItem;
		// Only the exact config value AMOUNTTYPE makes the size the item's type. Any other value
		// is used as configured.
		if (ConfigUtils.getConfStr(amountItemPath).equals("AMOUNTTYPE")) {
			mobTypeItem = ConfigUtils.getItemStack(amountItemPath, mobType, strUtils.getItemType(), amountItemLabel);
		}else {
			// Just get the item from the config with the label
			mobTypeItem = ConfigUtils.getItemStack(amountItemPath, mobType, mobType, amountItemLabel);
		}
		return mobTypeItem;		
	}
	
	// Item menu
	public void itemMenu(Player player) {

		// Set mob type
		String mobType = DisguiseType.ITEM.toString();

		// Check player info
		PlayerMenu playerMenu = playerMenuInfo.get(player);
		// A PlayerMenu entry must already exist for this player, or this call fails.
		playerMenu.setMobType(mobType);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in item list
		int playerListPos = (menuNo - 1) * 44;
		// Page 2 starts at index 44, and list position shown to the player is itemNo+1.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numItemMenus = (holdItemList.size() / 44) + 1;

		// Current menu size
		int curMenuLen;

		// Check if more than one page is needed
		if (numItemMenus > 1) {

			// Check if this is the last page
			if (menuNo == numItemMenus) {

				// Size of the last page
				curMenuLen = holdItemList.size() - playerListPos;
			}else {

				// And next page is needed
				curMenuLen = 44;
			}
		}else {

			// Last page is actually the only page
			curMenuLen = holdItemList.size();
		}

		// Store current menu length in player
		playerMenu.setMenuLen(curMenuLen);

		// Set number of item rows
		// One more row is added below for page navigation
		int maxRows = ((curMenuLen - 1) / 9 ) + 1;

		// The values set here are used for the title and for each item's formatted name and label.
		StringUtils strUtils = new StringUtils(player);
		strUtils.setMenuNum(menuNo);
		strUtils.setTotalMenus(numItemMenus);
		strUtils.setTotalItems(holdItemList.size());
		strUtils.setItemName(mobNames.get(mobType));

		// Get menu title
		String subMenuTitle = ConfigUtils.getConfStr(itemMenuKey + "." + "MenuTitle");

		// Format menu title
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
		
		// Item name and label format for item menu
		String itemNamePath = itemMenuKey + "." + "ItemName";
		String itemLabelPath = itemMenuKey + "." + "ItemLabel";
		String itemName = ConfigUtils.getConfStr(itemNamePath);
		String itemLabel = ConfigUtils.getConfStr(itemLabelPath);

		// Get amount item
		ItemStack amountItem = getAmountItem(strUtils, playerMenu);
		
		// Show inventory
		// Inventory title from the config
		Inventory itemMenuInv = Bukkit.createInventory(player, (maxRows + 1) * 9, subMenuTitleStr);

		// Put amount item in top left slot
		itemMenuInv.setItem(0, amountItem);
			
		// Set up Inventory
		// First item slot
		int slotNo = 1;

		// Create the menu page using the custom item names
		for (int itemNo = playerListPos; itemNo < playerListPos + curMenuLen; itemNo++) {

			// Get custom item from list using a clone to avoid possible block type default
			ItemStack item = holdItemList.get(itemNo).clone();

			// Handle block being air - send stone with no sub id
			Material material = item.getType();
			MaterialData materialData = item.getData();
			if (material.equals(Material.AIR)) {
				material = Material.STONE;
				materialData.setData((byte) 255);
			}

			// Get the item name from the listed item's display name
			strUtils.setItemType(item.getItemMeta().getDisplayName());
			
			// Set item position to item number
			strUtils.setItemPos(itemNo + 1);

			// Format custom name
			String itemName2 = strUtils.formatLine(itemName).getFmtStr();
			// The name and the label use the type and position set just above for this item.
			String itemLore = strUtils.formatLine(itemLabel).getFmtStr();

			// Create the custom item
			ItemMeta itemMeta = item.getItemMeta();

			// Custom name and lore array
			List<String> itemList = new ArrayList<String>();

			// Add lore to item
			itemList.add(itemLore);
					
			// Add custom name and lore to item
		    itemMeta.setDisplayName(itemName2);
		    // The listed item's own lore is replaced by the formatted line.
		    itemMeta.setLore(itemList);
		    // The edited meta only applies once it is set back on the clone. The shared list entry
		    // keeps its original display name, which later renders read as the item type.
		    item.setItemMeta(itemMeta);
			
			// Set item in menu
			itemMenuInv.setItem(slotNo, item);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		itemMenuInv.setItem(0 + (maxRows * 9), itemMenuExitItem);
		// Return button to menu
		itemMenuInv.setItem(8 + (maxRows * 9), itemMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			itemMenuInv.setItem(3 + (maxRows * 9), itemMenuPrevPgItem);
		}
		// Page buttons follow the same rule as the falling block menu: previous from page 2, next
		// until the last page.
		if (menuNo < numItemMenus) {

			// Not on last page
			// Add button to advance to next page
			itemMenuInv.setItem(5 + (maxRows * 9), itemMenuNextPgItem);
		}

		// Fill only empty bottom-row slots so exit, return and page buttons stay where they are.
		ItemStack navRowItem = ConfigUtils.getItemStack("ItemMenuNavEmptyItem", "", "", " ");

		// If custom navigation empty item is not nothing or null then fill in navigation row with empty item
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {

			// Fill in with empty item
			for (int navSlot = maxRows * 9; navSlot < (maxRows + 1) * 9; navSlot++) {

				// Check if the position is empty - this allows the navigation elements to be put anywhere on the bottom row
				if (itemMenuInv.getItem(navSlot) == null) {

					itemMenuInv.setItem(navSlot, navRowItem);
				}
			}
		}
		// Show inventory
		player.openInventory(itemMenuInv);
	}
	
	// Holding menu
	public void holdingMenu(Player player, String mobType) {

		// Force close of any other menu
		closeInventory(player, "holding", 1, 0);

		// Check player info
		PlayerMenu playerMenu = playerMenuInfo.get(player);
		// Unlike the other menus, the mob type comes from the caller. The page is still built from
		// blockItemList.
		playerMenu.setMobType(mobType);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in block list
		int playerListPos = (menuNo - 1) * 45;
		// Slot 0 is not reserved here, so a page takes 45 items. Page 3 starts at index 90.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numHoldMenus = (blockItemList.size() / 45) + 1;

		// Current menu size
		int curMenuLen;

		// Check if more than one page is needed
		if (numHoldMenus > 1) {

			// Check if this is the last page
			if (menuNo == numHoldMenus) {

				// Size of the last page
				curMenuLen = blockItemList.size() - playerListPos;
			}else {

				// And next page is needed
				curMenuLen = 45;
			}
		}else {

			// Last page is actually the only page
			curMenuLen = blockItemList.size();
		}

		// Store current menu length in player
		playerMenu.setMenuLen(curMenuLen);

		// Set number of item rows
		// One more row is added below for page navigation
		int maxRows = ((curMenuLen - 1) / 9 ) + 1;

		// The values set here are used for the title and for each item's formatted name and label.
		StringUtils strUtils = new StringUtils(player);
		strUtils.setMenuNum(menuNo);
		strUtils.setTotalMenus(numHoldMenus);
		strUtils.setTotalItems(blockItemList.size());
		strUtils.setItemName(mobNames.get(mobType));

		// Get menu title
		String subMenuTitle = ConfigUtils.getConfStr(holdingMenuKey + "." + "MenuTitle");

		// Format menu title
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
		
		// Show inventory
		// Inventory title from the config
		Inventory holdingMenuInv = Bukkit.createInventory(player, (maxRows + 1) * 9, subMenuTitleStr);

		// Item name and label format for holding menu
		String holdItemName = ConfigUtils.getConfStr(holdingMenuKey + "." + "ItemName");
		// The name and label are formatted per item once its type and position are set.
		String holdItemLabel = ConfigUtils.getConfStr(holdingMenuKey + "." + "ItemLabel");
		
		// Set up Inventory
		// First item slot
		int slotNo = 0;

		// Create the menu page using the custom item names
		for (int itemNo = playerListPos; itemNo < playerListPos + curMenuLen; itemNo++) {

			// Get custom item from list using a clone to avoid possible block type default
			ItemStack item = blockItemList.get(itemNo).clone();

			// Handle block being air - send stone with no sub id
			Material material = item.getType();
			MaterialData materialData = item.getData();
			if (material.equals(Material.AIR)) {
				material = Material.STONE;
				materialData.setData((byte) 255);
			}

			// Get the item name from the listed item's display name
			strUtils.setItemType(item.getItemMeta().getDisplayName());
			
			// Set item position to block number
			strUtils.setItemPos(itemNo + 1);

			// Format custom name
			String itemName2 = strUtils.formatLine(holdItemName).getFmtStr();
			// The formatter's item type and position must be set before these two calls.
			String itemLore = strUtils.formatLine(holdItemLabel).getFmtStr();

			// Create the custom item
			ItemMeta itemMeta = item.getItemMeta();

			// Custom name and lore array
			List<String> itemList = new ArrayList<String>();

			// Add lore to block
			itemList.add(itemLore);
					
			// Add custom name and lore to item
		    itemMeta.setDisplayName(itemName2);
		    // The listed item's lore is replaced by this single line.
		    itemMeta.setLore(itemList);
		    // The write goes to the clone, so the shared block list keeps its display names for
		    // later renders.
		    item.setItemMeta(itemMeta);
			
			// Set item in menu
			holdingMenuInv.setItem(slotNo, item);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		holdingMenuInv.setItem(0 + (maxRows * 9), holdingMenuExitItem);
		// Return button to menu
		holdingMenuInv.setItem(8 + (maxRows * 9), holdingMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			holdingMenuInv.setItem(3 + (maxRows * 9), holdingMenuPrevPgItem);
		}
		// For example, 20 items give maxRows = 19/9+1 = 3 and a 36-slot menu. Exit sits in slot
		// 27, previous in 30, next in 32 and return in 35.
		if (menuNo < numHoldMenus) {

			// Not on last page
			// Add button to advance to next page
			holdingMenuInv.setItem(5 + (maxRows * 9), holdingMenuNextPgItem);
		}

		// Read after the buttons are placed so the fill loop keeps them.
		ItemStack navRowItem = ConfigUtils.getItemStack("HoldingMenuNavEmptyItem", "", "", " ");

		// If custom navigation empty item is not nothing or null then fill in navigation row with empty item
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {

			// Fill in with empty item
			for (int navSlot = maxRows * 9; navSlot < (maxRows + 1) * 9; navSlot++) {

				// Check if the position is empty - this allows the navigation elements to be put anywhere on the bottom row
				if (holdingMenuInv.getItem(navSlot) == null) {

					holdingMenuInv.setItem(navSlot, navRowItem);
				}
			}
		}
		// Show inventory
		player.openInventory(holdingMenuInv);
	}

}
