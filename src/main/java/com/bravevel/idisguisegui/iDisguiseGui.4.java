package com.bravevel.idisguisegui;
import de.robingrether.idisguise.disguise.DisguiseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point that builds the disguise menus and caches the mob types, item lists and
 * player list they show.
 */
public class iDisguiseGui extends JavaPlugin implements Listener {
	
	// Object disguises that are listed together with the mob disguises
	enum itemDisguises {
		FALLING_BLOCK(DisguiseType.FALLING_BLOCK),
		ITEM(DisguiseType.ITEM),
    ARMOR_STAND(DisguiseType.ARMOR_STAND),
    BOAT(DisguiseType.BOAT),
    ENDER_CRYSTAL(DisguiseType.ENDER_CRYSTAL),
    MINECART(DisguiseType.MINECART);
		
		private DisguiseType type;
		
		itemDisguises(DisguiseType tmpType) {
			type = tmpType;
		}
		
		private DisguiseType toType() {
			return type;
		}
	}
	
	public static iDisguiseGui plugin;
	public static ConsoleCommandSender console;
	public static ArrayList<DisguiseType> mobDisgTypeArr;
	public static HashMap<String, String> mobNames = new HashMap<String, String>();
	public static HashMap<String, String> mobSkulls = new HashMap<String, String>();
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>();
	public static ArrayList<ItemStack> holdItemList;
	public static ArrayList<ItemStack> blockItemList;
	private static ArrayList<PlayerList> playerList = new ArrayList<PlayerList>();
	private String mainMenuKey;
	private String mainMenuTitle;
  	private String unDisguiseItemPath;
  	private ItemStack playerMenuItem;
  	private ItemStack mobMenuItem;
  	private ItemStack fallingBlockMenuItem;
  	private ItemStack itemMenuItem;
    private ItemStack armorStandMenuItem;
    private ItemStack boatMenuItem;
    private ItemStack enderCrystalMenuItem;
    private ItemStack mineCartMenuItem;
  	private ItemStack unDisguiseItem;
  	private ItemStack exitItem;
	
	/**
	 * Needs getMobTypes to have run first, since it walks mobDisgTypeArr.
	 */
	public void fetchMobNames() {
		for (int mobInd = 0; mobInd < mobDisgTypeArr.size(); mobInd++) {
			String mobKey = mobDisgTypeArr.get(mobInd).toString();
			// The config value is split on commas, with quotes stripped: Creeper,CreeperHead gives
			// the name "Creeper" and the skull "CreeperHead".
			String mobType = ConfigUtils.getConfStr("MobTypes." + mobKey);
			if (mobType != "") {
				String[] mobDetails = mobType.split(",");
				mobNames.put(mobKey, mobDetails[0].replace("\"", ""));
				if (mobDetails.length == 2) {
					mobSkulls.put(mobKey, mobDetails[1].replace("\"", ""));
				} else {
					mobSkulls.put(mobKey, mobType);
				}
			} else {
				// Without a config entry the key is title-cased, so ZOMBIE becomes "Zombie" and
				// PIG_ZOMBIE becomes "Pig_zombie".
				mobNames.put(mobKey, mobKey.substring(0, 1).toUpperCase() + mobKey.substring(1).toLowerCase());
				mobSkulls.put(mobKey, mobKey);
			}
		}
		if (mobNames.size() > 0) {
			console.sendMessage(Messages.getMessage("mobnamesinfo", mobNames.size()));
		}
	}
	
	/**
	 * Available living, non-player types come first, then the object disguises from itemDisguises,
	 * so objects always follow mobs in the list.
	 */
	public void getMobTypes() {
		mobDisgTypeArr = new ArrayList<DisguiseType>();
		for (DisguiseType mobType : DisguiseType.values()) {
			if ((!mobType.isObject() && !mobType.isPlayer()) && mobType.isAvailable())
				mobDisgTypeArr.add(mobType);
		}
		for (itemDisguises itemDisguise : itemDisguises.values()) {
			DisguiseType disguiseType = itemDisguise.toType();
			if (disguiseType.isAvailable()) {
				mobDisgTypeArr.add(disguiseType);
			}
		}
		console.sendMessage(Messages.getMessage("mobtypeinfo", mobDisgTypeArr.size()));
	}
	
	/**
	 * Each config line reads material[:data][,name], so wool:14,Red Wool gives a WOOL stack with
	 * data 14 named "Red Wool".
	 */
	public void loadHoldingItems() {
		holdItemList = new ArrayList<ItemStack>();
		String[] holdItemVers = ConfigUtils.getSectionKeys("HoldItemList");
		for (String holdItemVer : holdItemVers) {
			String configVer = ConfigUtils.toReadable(holdItemVer);
			// Only version sections that pass checkHigher add their items.
			if (ConfigUtils.checkHigher(configVer)) {
				String[] holdList = ConfigUtils.getConfStringArr("HoldItemList." + holdItemVer);
				for (String holdLine : holdList) {
					String[] holdItemStr = holdLine.split(",");
					String[] holdItemNames = holdItemStr[0].split(":");
					Short holdItemData = 0;
					if (holdItemNames.length == 2)
						holdItemData = Short.valueOf(holdItemNames[1]);
					// An unknown material name throws IllegalArgumentException, and bad data
					// throws NumberFormatException.
					Material holdMat = Material.valueOf(holdItemNames[0].toUpperCase());
					String holdName = holdMat.toString();
					if (holdItemStr.length ==2) {
						holdName = holdItemStr[1];
					}
					ItemStack holdItem;
					// An AIR stack has no item meta to carry a display name, so a stone stack
					// stands in for it.
					if (holdMat == Material.AIR) {
						holdItem = new ItemStack(Material.STONE, 1, (short)255);
					} else {
						holdItem = new ItemStack(holdMat, 1, holdItemData);
					}
					ItemMeta holdMeta = holdItem.getItemMeta();
					holdMeta.setDisplayName(holdName);
					holdItem.setItemMeta(holdMeta);
					holdItemList.add(holdItem);
				}
			}
		}
		console.sendMessage(Messages.getMessage("holditeminfo", holdItemList.size()));
	}
	
	/**
	 * Needs holdItemList, so it must run after loadHoldingItems; clones keep the two lists
	 * separate.
	 */
	public void loadBlockItems() {
		blockItemList = new ArrayList<ItemStack>();
		for (ItemStack holdItem : holdItemList) {
			Material holdMat = holdItem.getType();
			if (holdMat.isBlock()) {
				blockItemList.add(holdItem.clone());
			}
		}
		console.sendMessage(Messages.getMessage("blockiteminfo", blockItemList.size()));
	}
	
	public void getOfflinePlayerList() {
		// Adds to the existing list and skips players whose name is null.
		for (OfflinePlayer tmpPlayer : plugin.getServer().getOfflinePlayers()) {
			if (tmpPlayer.getName() != null) {
				PlayerList tmpPL = new PlayerList(tmpPlayer);
				playerList.add(tmpPL);
			}
		}
		
		Collections.sort(playerList, PlayerList.sortByName);
		console.sendMessage(Messages.getMessage("playerinfo", playerList.size()));
	}
	
	public void mainMenu(Player player) {
		StringUtils strUtils = new StringUtils(player);
		// Requires a playerMenuInfo entry for this player.
		playerMenuInfo.get(player).setMenu("main");
		String unDisguiseLabel = (String) strUtils.formatLine(ConfigUtils.getConfStr(mainMenuKey + "." + "UnDisguiseLabel")).getFmtStr();
		// Built on each call because the label is formatted for this player.
		unDisguiseItemPath = mainMenuKey + "." + "UnDisguiseItem";
		unDisguiseItem = ConfigUtils.getItemStack(unDisguiseItemPath, player.getName(), player.getName(), unDisguiseLabel);
		// Eighteen slots make two rows of nine: menu buttons in 0-8, navigation in 9-17, exit in
		// the middle at 13.
		Inventory mainMenuInv = Bukkit.createInventory(player, 18, mainMenuTitle);
		if (player.hasPermission("iDisguiseGui.player") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(0, playerMenuItem);
		if (player.hasPermission("iDisguiseGui.mob") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(1, mobMenuItem);
		if (player.hasPermission("iDisguiseGui.fallingblock") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(2, fallingBlockMenuItem);
		if (player.hasPermission("iDisguiseGui.item") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(3, itemMenuItem);
        if (player.hasPermission("iDisguiseGui.armorstand") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(4, armorStandMenuItem);
        if (player.hasPermission("iDisguiseGui.boat") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(5, boatMenuItem);
        if (player.hasPermission("iDisguiseGui.endercrystal") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(6, enderCrystalMenuItem);
        if (player.hasPermission("iDisguiseGui.minecart") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(7, mineCartMenuItem);
		if (player.hasPermission("iDisguiseGui.undisguise") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(8, unDisguiseItem);
		mainMenuInv.setItem(13, exitItem);
		ItemStack navRowItem = ConfigUtils.getItemStack("MainMenuNavEmptyItem", "", "", " ");
		// Only slots that are still empty are filled, and only when the filler is not AIR.
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {
			for (int navSlot = 9; navSlot < 18; navSlot++) {
				if (mainMenuInv.getItem(navSlot) == null)
					mainMenuInv.setItem(navSlot, navRowItem);
			}
		}
		player.openInventory(mainMenuInv);
	}
}
