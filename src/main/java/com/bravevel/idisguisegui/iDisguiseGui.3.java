package com.bravevel.idisguisegui;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry class that also acts as an event listener. Menu state lives in instance fields
 * shared by every player, so each getMenuOptions call replaces whatever the previous call loaded.
 */
public class iDisguiseGui extends JavaPlugin implements Listener {

   // Menu configuration paths and heads
   private String
         mainMenuKey, playerMenuKey, mobMenuKey, armorStandMenuKey, fallingBlockMenuKey, itemMenuKey, holdingMenuKey,
         MobSubMenuKey, mainMenuTitle, mobItemName, exitItemPath, playerItemName, playerItemLabel, mobItemLabel;

   /**
    * Main menu buttons built by getMenuOptions. They stay null until it has run at least once.
    */
   private ItemStack
         playerMenuItem, mobMenuItem, fallingBlockMenuItem, itemMenuItem, armorStandMenuItem, boatMenuItem,
         enderCrystalMenuItem, mineCartMenuItem, exitItem, mobMenuNextPgItem, mobMenuPrevPgItem, mobMenuExitItem,
         mobMenuReturnItem, mobSubMenuExitItem, mobSubMenuReturnItem, armorMenuExitItem, armorMenuReturnItem;

   /**
    * Paging, exit and return buttons for each sub menu. They are filled by the same call as the
    * items above.
    */
   private ItemStack
         fallBlockMenuNextPgItem, fallBlockMenuPrevPgItem, fallBlockMenuExitItem, fallBlockMenuReturnItem, itemMenuNextPgItem,
         itemMenuPrevPgItem, itemMenuExitItem, itemMenuReturnItem, playerMenuNextPgItem, playerMenuPrevPgItem, playerMenuExitItem,
         playerMenuReturnItem, holdingMenuNextPgItem, holdingMenuPrevPgItem, holdingMenuExitItem, holdingMenuReturnItem;

   // Loads the menu keys, titles, labels and items from the config for the given player
   public void getMenuOptions(Player player) {
      StringUtils strUtils = new StringUtils();

      // A null player leaves the name empty instead of failing on getName, so the items can still
      // be built without a player.
      String playerName = "";
      if (player != null) {
         playerName = player.getName();
      }

      // Get menu options - Main menu first
      mainMenuKey = "MainMenu";
      
      // Sub menu paths from main menu
      playerMenuKey = mainMenuKey + "." + "PlayerMenu";
      // Every sub menu key hangs off mainMenuKey, so that key must be set before these lines. For
      // example, mobMenuKey becomes "MainMenu.MobMenu", and its next page label is then read from
      // "MainMenu.MobMenu.NextPageLabel".
      mobMenuKey = mainMenuKey + "." + "MobMenu";
      // This key is nested one level deeper, giving "MainMenu.MobMenu.MobSubMenu". It must come
      // after the mobMenuKey assignment.
      MobSubMenuKey = mobMenuKey + "." + "MobSubMenu";
      armorStandMenuKey = mainMenuKey + "." + "ArmorStandMenu";
      fallingBlockMenuKey = mainMenuKey + "." + "FallingBlockMenu";
      itemMenuKey = mainMenuKey + "." + "ItemMenu";
      // The holding menu has no button or label on the main menu here. Only its paging, exit and
      // return buttons are loaded further down.
      holdingMenuKey = mainMenuKey + "." + "HoldingMenu";
      
      // Title of the main menu 
      mainMenuTitle = strUtils.formatLine(ConfigUtils.getConfStr(mainMenuKey + "." + "MenuTitle")).getFmtStr();

      // Look up player menu item - From main menu
      String playerMenuItemPath = mainMenuKey + "." + "PlayerMenuItem";
      // Look up player menu name - From main menu
      String playerMenuLabelPath = mainMenuKey + "." + "PlayerMenuLabel";
      // Labels go through formatLine before they reach getItemStack, so each item gets the
      // formatted text rather than the raw config string.
      String playerMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuLabelPath)).getFmtStr();
      // The same player name is passed for both name arguments.
      playerMenuItem = ConfigUtils.getItemStack(playerMenuItemPath, playerName, playerName, playerMenuLabel);
      // Look up player sub menu options
      playerItemName = ConfigUtils.getConfStr(playerMenuKey + "." + "ItemName");
      // The player sub menu's item name and label are kept exactly as read from config. Unlike the
      // menu labels, they do not go through formatLine.
      playerItemLabel = ConfigUtils.getConfStr(playerMenuKey + "." + "ItemLabel");
      
      // Look up mob menu item
      String mobMenuItemPath = mainMenuKey + "." + "MobMenuItem";
      // Look up mob menu name
      String mobMenuLabelPath = mainMenuKey + "." + "MobMenuLabel";
      String mobMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuLabelPath)).getFmtStr();
      mobMenuItem = ConfigUtils.getItemStack(mobMenuItemPath, playerName, playerName, mobMenuLabel);
      // Look up mob sub menu options
      mobItemName = ConfigUtils.getConfStr(mobMenuKey + "." + "ItemName");
      // These are stored unformatted as well, the same as the player sub menu's name and label.
      mobItemLabel = ConfigUtils.getConfStr(mobMenuKey + "." + "ItemLabel");

      // Look up falling block menu item
      String fallingBlockMenuItemPath = mainMenuKey + "." + "FallingBlockMenuItem";
      // Look up falling block menu name
      String fallingBlockMenuLabelPath = mainMenuKey + "." + "FallingBlockMenuLabel";
      String fallingBlockMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(fallingBlockMenuLabelPath)).getFmtStr();
      fallingBlockMenuItem = ConfigUtils.getItemStack(fallingBlockMenuItemPath, playerName, playerName, fallingBlockMenuLabel);

      // Look up item menu item
      String itemMenuItemPath = mainMenuKey + "." + "ItemMenuItem";
      // Look up item menu name
      String itemMenuLabelPath = mainMenuKey + "." + "ItemMenuLabel";
      String itemMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(itemMenuLabelPath)).getFmtStr();
      itemMenuItem = ConfigUtils.getItemStack(itemMenuItemPath, playerName, playerName, itemMenuLabel);
      
      // Look up armor stand menu item
      String armorStandMenuItemPath = mainMenuKey + "." + "ArmorStandMenuItem";
      // Look up armor stand menu name
      String armorStandMenuLabelPath = mainMenuKey + "." + "ArmorStandMenuLabel";
      String armorStandMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(armorStandMenuLabelPath)).getFmtStr();
      armorStandMenuItem = ConfigUtils.getItemStack(armorStandMenuItemPath, playerName, playerName, armorStandMenuLabel);

      // Look up boat menu item
      String boatMenuItemPath = mainMenuKey + "." + "BoatMenuItem";
      // Look up boat menu name
      String boatMenuLabelPath = mainMenuKey + "." + "BoatMenuLabel";
      String boatMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(boatMenuLabelPath)).getFmtStr();
      // Boat, ender crystal and mine cart only get a main menu button. No sub menu key or buttons
      // are loaded for them.
      boatMenuItem = ConfigUtils.getItemStack(boatMenuItemPath, playerName, playerName, boatMenuLabel);

      // Look up ender crystal menu item
      String enderCrystalMenuItemPath = mainMenuKey + "." + "EnderCrystalMenuItem";
      // Look up ender crystal menu name
      String enderCrystalMenuLabelPath = mainMenuKey + "." + "EnderCrystalMenuLabel";
      String enderCrystalMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(enderCrystalMenuLabelPath)).getFmtStr();
      enderCrystalMenuItem = ConfigUtils.getItemStack(enderCrystalMenuItemPath, playerName, playerName, enderCrystalMenuLabel);

      // Look up mine cart menu item 
      String mineCartMenuItemPath = mainMenuKey + "." + "MineCartMenuItem";
      // Look up mine cart menu name
      String mineCartMenuLabelPath = mainMenuKey + "." + "MineCartMenuLabel";
      String mineCartMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(mineCartMenuLabelPath)).getFmtStr();
      mineCartMenuItem = ConfigUtils.getItemStack(mineCartMenuItemPath, playerName, playerName, mineCartMenuLabel);

      // Look up exit item
      String exitLabel = strUtils.formatLine(ConfigUtils.getConfStr(mainMenuKey + "." + "ExitLabel")).getFmtStr();
      // Unlike the other item paths, this one is kept in a field, so it is still available after
      // the call returns.
      exitItemPath = mainMenuKey + "." + "ExitItem";
      exitItem = ConfigUtils.getItemStack(exitItemPath, playerName, playerName, exitLabel);

      // Look up player sub menu items
      String playerMenuNextPgItemPath = playerMenuKey + "." + "NextPageItem";
      // Each paged sub menu reads the same leaf names under its own key:
      // NextPageItem/NextPageLabel, PrevPageItem/PrevPageLabel, ExitItem/ExitLabel and
      // ReturnItem/ReturnLabel.
      String playerMenuNextPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuKey + "." + "NextPageLabel")).getFmtStr();
      playerMenuNextPgItem = ConfigUtils.getItemStack(playerMenuNextPgItemPath, playerName, playerName, playerMenuNextPgLabel);

      String playerMenuPrevPgItemPath = playerMenuKey + "." + "PrevPageItem";
      String playerMenuPrevPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuKey + "." + "PrevPageLabel")).getFmtStr();
      playerMenuPrevPgItem = ConfigUtils.getItemStack(playerMenuPrevPgItemPath, playerName, playerName, playerMenuPrevPgLabel);

      String playerMenuExitItemPath = playerMenuKey + "." + "ExitItem";
      String playerMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuKey + "." + "ExitLabel")).getFmtStr();
      playerMenuExitItem = ConfigUtils.getItemStack(playerMenuExitItemPath, playerName, playerName, playerMenuExitItemLabel);

      String playerMenuReturnItemPath = playerMenuKey + "." + "ReturnItem";
      String playerMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuKey + "." + "ReturnLabel")).getFmtStr();
      playerMenuReturnItem = ConfigUtils.getItemStack(playerMenuReturnItemPath, playerName, playerName, playerMenuReturnItemLabel);

      // Look up mob menu items
      String mobMenuNextPgItemPath = mobMenuKey + "." + "NextPageItem";
      String mobMenuNextPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuKey + "." + "NextPageLabel")).getFmtStr();
      mobMenuNextPgItem = ConfigUtils.getItemStack(mobMenuNextPgItemPath, playerName, playerName, mobMenuNextPgLabel);

      String mobMenuPrevPgItemPath = mobMenuKey + "." + "PrevPageItem";
      String mobMenuPrevPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuKey + "." + "PrevPageLabel")).getFmtStr();
      mobMenuPrevPgItem = ConfigUtils.getItemStack(mobMenuPrevPgItemPath, playerName, playerName, mobMenuPrevPgLabel);

      String mobMenuExitItemPath = mobMenuKey + "." + "ExitItem";
      String mobMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuKey + "." + "ExitLabel")).getFmtStr();
      mobMenuExitItem = ConfigUtils.getItemStack(mobMenuExitItemPath, playerName, playerName, mobMenuExitItemLabel);

      String mobMenuReturnItemPath = mobMenuKey + "." + "ReturnItem";
      String mobMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuKey + "." + "ReturnLabel")).getFmtStr();
      mobMenuReturnItem = ConfigUtils.getItemStack(mobMenuReturnItemPath, playerName, playerName, mobMenuReturnItemLabel);

      // Look up mob sub menu items
      String mobSubMenuExitItemPath = MobSubMenuKey + "." + "ExitItem";
      // The mob sub menu and the armor stand menu load only exit and return buttons. Their paging
      // button fields are never set by this method.
      String mobSubMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(MobSubMenuKey + "." + "ExitLabel")).getFmtStr();
      mobSubMenuExitItem = ConfigUtils.getItemStack(mobSubMenuExitItemPath, playerName, playerName, mobSubMenuExitItemLabel);

      String mobSubMenuReturnItemPath = MobSubMenuKey + "." + "ReturnItem";
      String mobSubMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(MobSubMenuKey + "." + "ReturnLabel")).getFmtStr();
      mobSubMenuReturnItem = ConfigUtils.getItemStack(mobSubMenuReturnItemPath, playerName, playerName, mobSubMenuReturnItemLabel);

      // Look up holding menu items
      String holdMenuExitItemPath = holdingMenuKey + "." + "ExitItem";
      String holdMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(holdingMenuKey + "." + "ExitLabel")).getFmtStr();
      holdingMenuExitItem = ConfigUtils.getItemStack(holdMenuExitItemPath, playerName, playerName, holdMenuExitItemLabel);

      String holdMenuReturnItemPath = holdingMenuKey + "." + "ReturnItem";
      String holdMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(holdingMenuKey + "." + "ReturnLabel")).getFmtStr();
      holdingMenuReturnItem = ConfigUtils.getItemStack(holdMenuReturnItemPath, playerName, playerName, holdMenuReturnItemLabel);

      String holdMenuNextPgItemPath = holdingMenuKey + "." + "NextPageItem";
      String holdMenuNextPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(holdingMenuKey + "." + "NextPageLabel")).getFmtStr();
      holdingMenuNextPgItem = ConfigUtils.getItemStack(holdMenuNextPgItemPath, playerName, playerName, holdMenuNextPgLabel);

      String holdMenuPrevPgItemPath = holdingMenuKey + "." + "PrevPageItem";
      String holdMenuPrevPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(holdingMenuKey + "." + "PrevPageLabel")).getFmtStr();
      holdingMenuPrevPgItem = ConfigUtils.getItemStack(holdMenuPrevPgItemPath, playerName, playerName, holdMenuPrevPgLabel);

      // Look up armor sub menu items
      String armorMenuExitItemPath = armorStandMenuKey + "." + "ExitItem";
      String armorMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(armorStandMenuKey + "." + "ExitLabel")).getFmtStr();
      armorMenuExitItem = ConfigUtils.getItemStack(armorMenuExitItemPath, playerName, playerName, armorMenuExitItemLabel);

      String armorMenuReturnItemPath = armorStandMenuKey + "." + "ReturnItem";
      String armorMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(armorStandMenuKey + "." + "ReturnLabel")).getFmtStr();
      armorMenuReturnItem = ConfigUtils.getItemStack(armorMenuReturnItemPath, playerName, playerName, armorMenuReturnItemLabel);

      // Look up falling block menu items
      String fallBlockMenuExitItemPath = fallingBlockMenuKey + "." + "ExitItem";
      String fallBlockMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "ExitLabel")).getFmtStr();
      fallBlockMenuExitItem = ConfigUtils.getItemStack(fallBlockMenuExitItemPath, playerName, playerName, fallBlockMenuExitItemLabel);

      String fallBlockMenuReturnItemPath = fallingBlockMenuKey + "." + "ReturnItem";
      String fallBlockMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "ReturnLabel")).getFmtStr();
      fallBlockMenuReturnItem = ConfigUtils.getItemStack(fallBlockMenuReturnItemPath, playerName, playerName, fallBlockMenuReturnItemLabel);

      String fallBlockNextPgItemPath = fallingBlockMenuKey + "." + "NextPageItem";
      String fallBlockNextPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "NextPageLabel")).getFmtStr();
      fallBlockMenuNextPgItem = ConfigUtils.getItemStack(fallBlockNextPgItemPath, playerName, playerName, fallBlockNextPgLabel);

      String fallBlockPrevPgItemPath = fallingBlockMenuKey + "." + "PrevPageItem";
      String fallBlockPrevPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "PrevPageLabel")).getFmtStr();
      fallBlockMenuPrevPgItem = ConfigUtils.getItemStack(fallBlockPrevPgItemPath, playerName, playerName, fallBlockPrevPgLabel);

      // Look up item menu items
      String itemMenuExitItemPath = itemMenuKey + "." + "ExitItem";
      String itemMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(itemMenuKey + "." + "ExitLabel")).getFmtStr();
      itemMenuExitItem = ConfigUtils.getItemStack(itemMenuExitItemPath, playerName, playerName, itemMenuExitItemLabel);

      String itemMenuReturnItemPath = itemMenuKey + "." + "ReturnItem";
      String itemMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(itemMenuKey + "." + "ReturnLabel")).getFmtStr();
      itemMenuReturnItem = ConfigUtils.getItemStack(itemMenuReturnItemPath, playerName, playerName, itemMenuReturnItemLabel);

      String itemNextPgItemPath = itemMenuKey + "." + "NextPageItem";
      String itemBlockNextPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(itemMenuKey + "." + "NextPageLabel")).getFmtStr();
      itemMenuNextPgItem = ConfigUtils.getItemStack(itemNextPgItemPath, playerName, playerName, itemBlockNextPgLabel);

      String itemPrevPgItemPath = itemMenuKey + "." + "PrevPageItem";
      String itemPrevPgLabel = strUtils.formatLine(ConfigUtils.getConfStr(itemMenuKey + "." + "PrevPageLabel")).getFmtStr();
      itemMenuPrevPgItem = ConfigUtils.getItemStack(itemPrevPgItemPath, playerName, playerName, itemPrevPgLabel);
   }

}
