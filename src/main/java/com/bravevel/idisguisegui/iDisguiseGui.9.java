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
 * Builds the per-mob disguise sub menus. Each one is an 18-slot inventory: mob options sit on the
 * top row, and exit, confirm and return are always at slots 9, 13 and 17.
 */
public class iDisguiseGui extends JavaPlugin implements Listener{
	
 /**
  * Keyed by the DisguiseType name string. A missing key yields null, which is then passed to
  * setItemName.
  */
 public static HashMap<String,String> mobNames = new HashMap<>();
    
    //Player menu information
    public static HashMap<Player,PlayerMenu> playerMenuInfo = new HashMap<>();
    
    //sub menu item strings
    private String MobSubMenuKey;
    
    //sub menu items
    private ItemStack mobSubMenuExitItem;
    /**
     * The same exit and return ItemStack instances go into every sub menu built here.
     */
    private ItemStack mobSubMenuReturnItem;
    
    //sub menu functions
    public void ocelotMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 9, 1);
    			
    	//Fill in the player menu information
    	String mobType = DisguiseType.OCELOT.toString();
    	// An entry for this player must already exist. Otherwise get returns null and the next
    	// setter throws NullPointerException.
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	// State is written before any item is built, because the item getters below read the mob
    	// type and option values back from playerMenu. Each open resets the options, so choices
    	// from an earlier visit never carry over.
    	playerMenu.setMenuLen(9);
    	playerMenu.setAdult(true);
    	playerMenu.setMobType(mobType);
    	playerMenu.setOcelot(0);
    
    	//Get the sub menu items
    	StringUtils strUtils = new StringUtils(player);
    	// strUtils already holds this mob's name when formatLine runs on the title.
    	strUtils.setItemName(mobNames.get(mobType));
        String subMenuTitle= 
        		ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
       	    	
    	// Each getter overwrites the name and item type held in strUtils, so the shared strUtils
    	// carries whatever the last getter set.
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack OcelotTypeItem = getOcelotTypeItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils,playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	// Bukkit inventory sizes come in multiples of 9. At 18 there are two rows, slots 0-8 and
    	// 9-17.
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, OcelotTypeItem);
    	
    	// Slots 9, 13 and 17 are the left end, middle and right end of the second row, the same in
    	// every sub menu.
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    public void pigMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 10, 1);
    	
    	String mobType = DisguiseType.PIG.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setSaddled(false);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
        String subMenuTitle= 
        		ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();    	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack SaddledItem = getSaddledNotItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, SaddledItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * If the item config holds the literal "RABBITTYPE", the current rabbit type string is passed
     * as the third argument to getItemStack. Any other value passes the mob type there instead.
     */
    public ItemStack getRabbitTypeItem(StringUtils strUtils, PlayerMenu playerMenu)
    {
    	ItemStack mobTypeItem;
    	String mobType = playerMenu.getMobType();
    	strUtils.setItemName(mobNames.get(mobType));
    	// The item type is set before the label is formatted, so the label is formatted with the
    	// current rabbit type held in strUtils.
    	strUtils.setItemType(playerMenu.getRabbitString());

    	String rabbitTypeItemPath = MobSubMenuKey + "." + "RabbitTypeItem";
    	String rabbitTypeItemLabelPath = MobSubMenuKey + "." + "RabbitTypeItemLabel";
    	
    	String rabbitTypeItemLabel= 
    			strUtils.formatLine(
        		ConfigUtils.getConfStr(rabbitTypeItemLabelPath)).getFmtStr();
    	
    	// The comparison is exact and case-sensitive, so "rabbittype" takes the else branch.
    	if (ConfigUtils.getConfStr(rabbitTypeItemPath).equals("RABBITTYPE"))
    	{
    		mobTypeItem = ConfigUtils.getItemStack(rabbitTypeItemPath, mobType, strUtils.getItemType(), rabbitTypeItemLabel);
    	}
    	else
    	{
    		mobTypeItem = ConfigUtils.getItemStack(rabbitTypeItemPath, mobType, mobType, rabbitTypeItemLabel);
    	}
    	return mobTypeItem;
    }
    
    public void rabbitMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 11, 1);
    	
    	String mobType = DisguiseType.RABBIT.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setRabbit(0);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
        String subMenuTitle= 
        		ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack RabbitTypeItem = getRabbitTypeItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, RabbitTypeItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * Same pattern as the rabbit item, keyed on the literal "COLORTYPE" and the current color
     * string.
     */
    public ItemStack getColorTypeItem(StringUtils strUtils, PlayerMenu playerMenu)
    {
    	ItemStack mobTypeItem;
    	String mobType = playerMenu.getMobType();
    	strUtils.setItemName(mobNames.get(mobType));
    	strUtils.setItemType(playerMenu.getColorString());
    
    	String ColorTypeItemPath = MobSubMenuKey + "." + "ColorTypeItem";
    	String ColorTypeItemLabelPath = MobSubMenuKey + "." + "ColorTypeItemLabel";
        String ColorTypeItemLabel= 
        		strUtils.formatLine(
        		ConfigUtils.getConfStr(ColorTypeItemLabelPath)).getFmtStr();

    	if (ConfigUtils.getConfStr(ColorTypeItemPath).equals("COLORTYPE"))
    	{
    		mobTypeItem = ConfigUtils.getItemStack(ColorTypeItemPath, mobType, strUtils.getItemType(), ColorTypeItemLabel);
    	}
    	else
    	{
    		mobTypeItem = ConfigUtils.getItemStack(ColorTypeItemPath, mobType, mobType, ColorTypeItemLabel);
    	}
    	return mobTypeItem;
    }
    
    public void sheepMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 12, 1);
    	
    	String mobType = DisguiseType.SHEEP.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setColor(0);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
    	
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack ColorItem = getColorTypeItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, ColorItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * mobType comes from the caller, so this one menu serves every type passed in. It must be a
     * key of mobNames for the name lookup to return a value.
     */
    public void sketalUndeadHorseMenu(Player player, String mobType)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 13, 1);
    		
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setSaddled(false);
    	// Saddle and armor are reset along with adult, so the three option items start from the
    	// same state on every open.
    	playerMenu.setArmor(0);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
   	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack SaddledItem = getSaddledNotItem(strUtils, playerMenu);
    	ItemStack ArmorItem = getHorseArmorItem(strUtils, playerMenu);
    	
        // The title is formatted after the option getters, so strUtils holds whatever those
        // getters left in it.
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils , playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, SaddledItem);
    	SubMenuInv.setItem(2, ArmorItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * Same pattern as the rabbit item, keyed on the literal "VILLAGERTYPE" and the current
     * villager string.
     */
    public ItemStack getVillagerTypeItem(StringUtils strUtils, PlayerMenu playerMenu)
    {
    	ItemStack mobTypeItem;
    	String mobType = playerMenu.getMobType();
    	strUtils.setItemName(mobNames.get(mobType));
    	strUtils.setItemType(playerMenu.getVillagerString());
    	
    	String villagerTypeItemPath = MobSubMenuKey + "." + "VillagerTypeItem";
    	String villagerTypeItemLabelPath = MobSubMenuKey + "." + "VillagerTypeItemLabel";
    	
    	String villagerTypeItemLabel= 
        		strUtils.formatLine(
        		ConfigUtils.getConfStr(villagerTypeItemLabelPath)).getFmtStr();
    	
    	if (ConfigUtils.getConfStr(villagerTypeItemPath).equals("VILLAGERTYPE"))
    	{
    		mobTypeItem = ConfigUtils.getItemStack(villagerTypeItemPath, mobType, strUtils.getItemType(), villagerTypeItemLabel);
    	}
    	else
    	{
    		mobTypeItem = ConfigUtils.getItemStack(villagerTypeItemPath, mobType, mobType, villagerTypeItemLabel);
    	}
    	return mobTypeItem;
    }
    
    /**
     * mobType comes from the caller, as in the horse menu. It must be a key of mobNames.
     */
    public void villagerZombieMenu(Player player, String mobType)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 14, 1);
    	
    	StringUtils strUtils = new StringUtils(player);
    	// Setting the name before the state is written is harmless, because getVillagerTypeItem
    	// sets it again from playerMenu's mob type.
    	strUtils.setItemName(mobNames.get(mobType));   	
    	
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setVillager(0);
    	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack VillagerItem = getVillagerTypeItem(strUtils, playerMenu);
   
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, VillagerItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
	/**
	 * Reuses the color string and the "COLORTYPE" literal that the sheep color item uses, but
	 * reads its own CollarColorItem keys.
	 */
	public ItemStack getCollarItem(StringUtils strUtils, PlayerMenu playerMenu)
	{
		ItemStack mobTypeItem;
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getColorString());
    
    	String CollarItemPath = MobSubMenuKey + "." + "CollarColorItem";
    	String CollarItemLabelPath = MobSubMenuKey + "." + "CollarColorItemLabel";
    	String CollarItemLabel= 
        		strUtils.formatLine(
        		ConfigUtils.getConfStr(CollarItemLabelPath)).getFmtStr();

    	if (ConfigUtils.getConfStr(CollarItemPath).equals("COLORTYPE"))
    	{
    		mobTypeItem = 
    				ConfigUtils.getItemStack(CollarItemPath, 
    						mobType, 
    						strUtils.getItemType(), 
    						CollarItemLabel);
    	}
    	else
    	{
    		mobTypeItem = 
    				ConfigUtils.getItemStack(CollarItemPath, 
    						mobType, 
    						mobType, 
    						CollarItemLabel);
    	}
		return mobTypeItem;
	}
	
	/**
	 * The current tamed flag picks either the TamedItem or the NotTamedItem keys, and the label
	 * key follows the same choice. getItemStack is always given the mob type here, with no literal
	 * check.
	 */
	public ItemStack getTamedNotItem(StringUtils strUtils, PlayerMenu playerMenu)
	{
		
		ItemStack mobTypeItem;
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getTamedString());
	
		String mobTamedPath = "";
		String mobTamedLabelPath = "";
				
		if (playerMenu.getTamed())
		{
			mobTamedPath = MobSubMenuKey + "." + "TamedItem";
			mobTamedLabelPath = MobSubMenuKey + "." + "TamedItemLabel";	
		}
		else
		{
			mobTamedPath = MobSubMenuKey + "." + "NotTamedItem";
			mobTamedLabelPath = MobSubMenuKey + "." + "NotTamedItemLabel";	
		}    	
		    	
		String mobTamedLabel= 
		        strUtils.formatLine(
		        ConfigUtils.getConfStr(mobTamedLabelPath)).getFmtStr();
		mobTypeItem = ConfigUtils.getItemStack(mobTamedPath, mobType, mobType, mobTamedLabel);
		return mobTypeItem;
	}
	
	/**
	 * Same shape as getTamedNotItem, driven by the angry flag and the AngryItem or NotAngryItem
	 * keys.
	 */
	public ItemStack getAngryNotItem(StringUtils strUtils, PlayerMenu playerMenu)
	{
		ItemStack mobTypeItem;
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getAngryString());
    
    	String mobAngryPath = "";
    	String mobAngryLabelPath = "";
    	
    	if (playerMenu.getAngry())
    	{
    		mobAngryPath = MobSubMenuKey + "." + "AngryItem";
    		mobAngryLabelPath = MobSubMenuKey + "." + "AngryItemLabel"; 
    	}
    	else
    	{
    		mobAngryPath = MobSubMenuKey + "." + "NotAngryItem";
    		mobAngryLabelPath = MobSubMenuKey + "." + "NotAngryItemLabel"; 
    	}

    	
    	String mobAngryLabel= 
        		strUtils.formatLine(
        		ConfigUtils.getConfStr(mobAngryLabelPath)).getFmtStr();
    			mobTypeItem = ConfigUtils.getItemStack(mobAngryPath, mobType, mobType, mobAngryLabel);

		return mobTypeItem;
	}
	
    public void wolfMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 15, 1);
    	
    	String mobType = DisguiseType.WOLF.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	// The wolf collar starts at RED through the enum's int form, whereas the sheep color
    	// starts at index 0.
    	playerMenu.setColor(PlayerMenu.ColorType.RED.toInt());
    	playerMenu.setTamed(false);
    	playerMenu.setAngry(false);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
    	
        // All four option items are built after the wolf state above is set, because each getter
        // reads it back from playerMenu.
        ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
        ItemStack CollarColorItem = getCollarItem(strUtils, playerMenu);
        ItemStack TamedNotItem = getTamedNotItem(strUtils, playerMenu);    		
        ItemStack AngryNotItem = getAngryNotItem(strUtils, playerMenu);
    	    	        		
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, AdultBabyItem);
    	SubMenuInv.setItem(1, CollarColorItem);
    	SubMenuInv.setItem(2, TamedNotItem);
    	SubMenuInv.setItem(3, AngryNotItem);
    		
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * The parrot has no adult or baby toggle. The variant item takes slot 0, and the adult flag is
     * neither set nor reset here.
     */
    public void parrotMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 16, 1);
    	
    	String mobType = DisguiseType.PARROT.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(9);
    	playerMenu.setMobType(mobType);
    	playerMenu.setVariant(0);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
    	
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack VariantItem = getVariantItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(0, VariantItem);
    		
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
}
