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
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin that opens paged chest menus of players and mob disguise types, listing only entries the
 * viewer has permission for.
 */
public class iDisguiseGui extends JavaPlugin implements Listener {

	public static ArrayList<DisguiseType> mobDisgTypeArr;
	public static HashMap<String, String> mobNames = new HashMap<String, String>();
	public static HashMap<String, String> mobSkulls = new HashMap<String, String>();
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>();
	private static ArrayList<PlayerList> playerList = new ArrayList<PlayerList>();
	private String playerMenuKey;
	private String mobMenuKey;
	private String mobItemName;
	private String playerItemName;
	private String playerItemLabel;
	private String mobItemLabel;
	private ItemStack mobMenuNextPgItem;
	private ItemStack mobMenuPrevPgItem;
	private ItemStack mobMenuExitItem;
	private ItemStack mobMenuReturnItem;
	private ItemStack playerMenuNextPgItem;
	private ItemStack playerMenuPrevPgItem;
	private ItemStack playerMenuExitItem;
	private ItemStack playerMenuReturnItem;
	private ArrayList<DisguiseType> mobDisgTypeMenuArr;
	private ArrayList<PlayerList> playerListMenuArr;
	private int numPlayerMenus = 0;
	private int numMobMenus = 0;
	
	
    /**
     * Builds and opens the player menu page stored in the viewer's PlayerMenu, with up to 45 heads
     * above a nine-slot navigation row.
     */
    public void playerMenu(Player player) {
        PlayerMenu playerMenu = playerMenuInfo.get(player);
        playerMenu.setMenu("player");
        
        // Get the menu number:
        int menuNo = playerMenu.getPageNo();
        
        StringUtils strUtils = new StringUtils();
        strUtils.setMenuNum(menuNo);
        
        // Get the PlayerPermNode from the config:
        String playerPermNode = ConfigUtils.getConfStr("PlayerPermNode");
        
        // Rebuilt on every open so permission changes show at once. An entry is kept only if the
        // viewer has "<PlayerPermNode>.<name>".
        playerListMenuArr = new ArrayList<PlayerList>();
    	for(PlayerList playerListItem: playerList) {
    		if (player.hasPermission(playerPermNode + "." + playerListItem.getName())) {
    			playerListMenuArr.add(playerListItem);
    		}
    	}
    	
        // Get the total number of menus (45 items each) needed to hold the player list:
        numPlayerMenus = Math.max(1, (playerListMenuArr.size() + 44) / 45);
        // Ceiling division with a floor of one page. For example, 46 players give (46 + 44) / 45 =
        // 2 pages, and an empty list still gives 1.
        strUtils.setTotalMenus(numPlayerMenus);
        
        // Set other StringUtils fields:
        strUtils.setTotalItems(playerListMenuArr.size());
        
        String playerMenuTitle = ConfigUtils.getConfStr(playerMenuKey + "." + "MenuTitle");
        String playerMenuTitleStr = (String)strUtils.formatLine(playerMenuTitle).getFmtStr();
                
        // Page numbers start at 1, so page 2 starts at list index 45.
        int playerListPos = (menuNo - 1) * 45;
        
        // Store the playerListPos in PlayerMenu to use later:
        playerMenu.setPlayerPos(playerListPos);
        int curMenuLen;
        // Only the last page can be short. For example, 50 players on page 2 give 50 - 45 = 5
        // heads.
        if (numPlayerMenus > 1) {
        	if (menuNo == numPlayerMenus) {
        		curMenuLen = playerListMenuArr.size() - playerListPos;
        	} else {
        		curMenuLen = 45;
        	}
        } else {
        	curMenuLen = playerListMenuArr.size();
        }
        
        playerMenu.setMenuLen(curMenuLen);
        
        // Rounds the page length up to whole rows of nine. For example, 5 heads give 1 row and 45
        // give 5. An empty list gives (-1 / 9) + 1 = 1 row, because Java division truncates toward
        // zero. The largest menu is therefore 6 rows, or 54 slots.
        int maxRows = ((curMenuLen - 1) / 9) + 1;
        int slotNo = 0;
        // One extra row at the bottom holds the navigation items:
        Inventory playerMenuInv = Bukkit.createInventory(player, ((maxRows + 1) * 9), playerMenuTitleStr);
        // Slots start at 0 on every page, while playerNo indexes the whole filtered list.
        for(int playerNo = playerListPos; playerNo < (playerListPos + curMenuLen); playerNo++) {
        	String playerName = playerListMenuArr.get(playerNo).getName();
        	
        	// Get the name to display under the player head:
        	strUtils.setItemPos(playerNo + 1);
        	strUtils.setItemName(playerName);
        	String playerName2 = (String)strUtils.formatLine(playerItemName).getFmtStr();
        	
        	// Place a player head in the menu:
        	ItemStack playerItem = ConfigUtils.getPlayerHead(playerName, playerName2);
        	
        	// Get the label to display in the item:
        	List<String> playerItemLore = new ArrayList<String>();
        	String playerLoreStr = (String)strUtils.formatLine(playerItemLabel).getFmtStr();
        	playerItemLore.add(playerLoreStr);
        	ItemMeta playerItemMeta = playerItem.getItemMeta();
        	playerItemMeta.setLore(playerItemLore);
        	playerItem.setItemMeta(playerItemMeta);   
        	
        	// Set the item in the slot:
        	playerMenuInv.setItem(slotNo, playerItem);
        	
        	slotNo++;
        }
        // In the navigation row, slot 0 is exit, 3 is previous, 5 is next and 8 is return.
        if (menuNo > 1) {
        	// Insert the previous page item:
        	playerMenuInv.setItem(3 + (maxRows * 9), playerMenuPrevPgItem);
        }
        if (menuNo < numPlayerMenus) {
        	// Insert the next page item:
        	playerMenuInv.setItem(5 + (maxRows * 9), playerMenuNextPgItem);
        }
        
        // Insert the exit item:
        playerMenuInv.setItem(0 + (maxRows * 9), playerMenuExitItem);
        
        // Insert the return item:
        playerMenuInv.setItem(8 + (maxRows * 9), playerMenuReturnItem);
        
    	// Get the PlayerMenuNavEmptyItem from the config:
        ItemStack navRowItem = ConfigUtils.getItemStack("PlayerMenuNavEmptyItem", "", "", " ");
        
        if ((navRowItem.getType() != Material.AIR) && (navRowItem != null)) {
	        // This runs after the navigation items are placed and fills only slots still empty, so
	        // it never covers those items.
	        for(int navSlot = maxRows * 9; navSlot < ((maxRows + 1) * 9); navSlot++) {
	        	if (playerMenuInv.getItem(navSlot) == null) {
	        		// Fill the empty navigation slot:
	        		playerMenuInv.setItem(navSlot, navRowItem);
	        	}
	        }
        }

        // Display the player's inventory with menu: 
        player.openInventory(playerMenuInv);
    }
    
    /**
     * Same layout and paging as playerMenu, but for mob disguise types.
     */
    public void mobMenu(Player player) {
        PlayerMenu playerMenu = playerMenuInfo.get(player);
        playerMenu.setMenu("mob");
        
        // Get the menu number:
        int menuNo = playerMenu.getPageNo();
        
        StringUtils strUtils = new StringUtils(player);
        strUtils.setMenuNum(menuNo);
        
        // Get the MobPermNode from the config:
        String mobPermNode = ConfigUtils.getConfStr("MobPermNode");
        
        mobDisgTypeMenuArr = new ArrayList<DisguiseType>();
    	for(DisguiseType mobDisgType: mobDisgTypeArr) {
    		// A type is listed only if the viewer has "<MobPermNode>.<type>".
    		if (player.hasPermission(mobPermNode + "." + mobDisgType.toString())) {
    			mobDisgTypeMenuArr.add(mobDisgType);
    		}
    	}
    	
        // Get the total number of menus (45 items each) needed to hold the mob list:
        numMobMenus = Math.max(1, (mobDisgTypeMenuArr.size() + 44) / 45);
        strUtils.setTotalMenus(numMobMenus);
        
        // Set other StringUtils fields:
        strUtils.setTotalItems(mobDisgTypeMenuArr.size());
        
        String mobMenuTitle = ConfigUtils.getConfStr(mobMenuKey + "." + "MenuTitle");
        String mobMenuTitleStr = (String)strUtils.formatLine(mobMenuTitle).getFmtStr();
        
        int playerListPos = (menuNo - 1) * 45;
        
        // Store the playerListPos in PlayerMenu to use later:
        playerMenu.setPlayerPos(playerListPos);
        int curMenuLen;
        if (numMobMenus > 1) {
        	if (menuNo == numMobMenus) {
        		// Only the last page can be short. For example, 50 types on page 2 give 5 heads.
        		curMenuLen = mobDisgTypeMenuArr.size() - playerListPos;
        	} else {
        		curMenuLen = 45;
        	}
        } else {
        	curMenuLen = mobDisgTypeMenuArr.size();
        }
        
        playerMenu.setMenuLen(curMenuLen);
        
        // Rounds up to whole rows of nine. An empty list still gets one row above the navigation
        // row.
        int maxRows = ((curMenuLen - 1) / 9) + 1;
        int slotNo = 0;
        // One extra row at the bottom holds the navigation items:
        Inventory mobMenuInv = Bukkit.createInventory(player, ((maxRows + 1) * 9), mobMenuTitleStr);
        for(int mobNo = playerListPos; mobNo < (playerListPos + curMenuLen); mobNo++) {
        	String mobType = mobDisgTypeMenuArr.get(mobNo).toString();
        	
        	// Get the name to display under the mob head:
        	strUtils.setItemPos(mobNo + 1);
        	// Falls back to the upper-cased type name when no display name is configured.
        	strUtils.setItemName(mobNames.containsKey(mobType) ? mobNames.get(mobType) : mobType.toUpperCase());
        	String mobHeadName = (String)strUtils.formatLine(mobItemName).getFmtStr();
        	
        	// Get the mob player-head:
        	String mobHead = mobSkulls.get(mobType);
        	
        	// Place a mob player head in the menu:
        	ItemStack mobItem = ConfigUtils.getPlayerHead(mobHead, mobHeadName);
 
        	// Get the label to display in the item:
        	List<String> mobItemLore = new ArrayList<String>();
        	String mobLoreStr = (String)strUtils.formatLine(mobItemLabel).getFmtStr();
        	mobItemLore.add(mobLoreStr);
        	ItemMeta mobItemMeta = mobItem.getItemMeta();
        	mobItemMeta.setLore(mobItemLore);
        	mobItem.setItemMeta(mobItemMeta);  
        	
        	// Set the item in the slot:
        	mobMenuInv.setItem(slotNo, mobItem);
        	
        	slotNo++;
        }
        
        if (menuNo > 1) {
        	// Insert the previous page item:
        	mobMenuInv.setItem(3 + (maxRows * 9), mobMenuPrevPgItem);
        }
        if (menuNo < numMobMenus) {
        	// Insert the next page item:
        	mobMenuInv.setItem(5 + (maxRows * 9), mobMenuNextPgItem);
        }
        
        // Insert the exit item:
        mobMenuInv.setItem(0 + (maxRows * 9), mobMenuExitItem);
        
        // Insert the return item:
        mobMenuInv.setItem(8 + (maxRows * 9), mobMenuReturnItem);
        
        // Get the MobMenuNavEmptyItem from the config:
        ItemStack navRowItem = ConfigUtils.getItemStack("MobMenuNavEmptyItem", "", "", " ");
        
        if ((navRowItem.getType() != Material.AIR) && (navRowItem != null)) {
	        // This runs after the navigation items are placed and fills only the gaps between
	        // them.
	        for(int navSlot = maxRows * 9; navSlot < ((maxRows + 1) * 9); navSlot++) {
	        	if (mobMenuInv.getItem(navSlot) == null) {
	        		// Fill the empty navigation slot:
	        		mobMenuInv.setItem(navSlot, navRowItem);
	        	}
	        }
        }

        // Display the player's inventory with menu: 
        player.openInventory(mobMenuInv);
    }
}
