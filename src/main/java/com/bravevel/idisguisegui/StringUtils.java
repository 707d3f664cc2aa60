package com.bravevel.idisguisegui;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Fills the placeholders of a menu line. The values set here stay until they are set again, so one
 * instance can format many lines, each with whatever was set last.
 */
public class StringUtils {
	
	private Player player;
	private Integer menuNum;
	private Integer totalMenus;
	private Integer totalItems;
	private Integer itemPos;
	private String itemName;
	private String itemType;
	private String fmtStr = "";
	// config.yml's PlaceHolderEmpty text, read the first time a value is missing
	private String emptyStr;
	
	/**
	 * Without a player, %player% takes the PlaceHolderEmpty text and PlaceholderAPI is skipped.
	 */
	public StringUtils() {
	}
	
	public StringUtils(Player tmpPlayer) {
		player = tmpPlayer;
	}
	
	public void setMenuNum(int tmpMenuNum) {
		menuNum = tmpMenuNum;
	}
	
	public void setTotalMenus(int tmpTotalMenus) {
		totalMenus = tmpTotalMenus;
	}
	
	public void setTotalItems(int tmpTotalItems) {
		totalItems = tmpTotalItems;
	}
	
	public void setItemPos(int tmpItemPos) {
		itemPos = tmpItemPos;
	}
	
	public void setItemName(String tmpItemName) {
		itemName = tmpItemName;
	}
	
	/**
	 * The option value shown by %itemtype%, e.g. a colour name or a size.
	 */
	public void setItemType(String tmpItemType) {
		itemType = tmpItemType;
	}
	
	/**
	 * The value as set, unformatted and possibly null, so getItemStack can match it against the
	 * option names.
	 */
	public String getItemType() {
		return itemType;
	}
	
	/**
	 * Replaces %player%, %menunum%, %totalmenus%, %totalitems%, %itempos%, %itemname% and
	 * %itemtype% in line. For example, "Page %menunum% of %totalmenus%" gives "Page 2 of 3". A
	 * value that is null or was never set gives the PlaceHolderEmpty text instead. The line then
	 * goes through PlaceholderAPI when it is hooked and there is a player, and & colour codes are
	 * translated last. A null line gives "". Returns this, so getFmtStr can follow.
	 */
	public StringUtils formatLine(String line) {
		
		if (line == null) {
			fmtStr = "";
			return this;
		}
		
		String format = line;
		format = fillHolder(format, "%player%", (player == null) ? null : player.getName());
		format = fillHolder(format, "%menunum%", menuNum);
		format = fillHolder(format, "%totalmenus%", totalMenus);
		format = fillHolder(format, "%totalitems%", totalItems);
		format = fillHolder(format, "%itempos%", itemPos);
		format = fillHolder(format, "%itemname%", itemName);
		format = fillHolder(format, "%itemtype%", itemType);
		
		if (iDisguiseGui.hookPlaceHolderAPI && player != null) {
			format = PlaceholderAPI.setPlaceholders(player, format);
		}
		
		fmtStr = ChatColor.translateAlternateColorCodes('&', format);
		return this;
		
	}
	
	/**
	 * The line made by the last formatLine call.
	 */
	public String getFmtStr() {
		return fmtStr;
	}
	
	private String fillHolder(String format, String holder, Object value) {
		
		// Most lines hold few placeholders, so config.yml is only read when one needs it.
		if (!format.contains(holder)) {
			return format;
		}
		
		if (value != null) {
			return format.replace(holder, value.toString());
		}
		
		if (emptyStr == null) {
			emptyStr = ConfigUtils.getConfStr(ConfigUtils.confPlaceHolderEmpty);
		}
		return format.replace(holder, emptyStr);
		
	}

}
