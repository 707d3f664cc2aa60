package com.bravevel.idisguisegui;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.DisguiseType;
import de.robingrether.idisguise.disguise.PlayerDisguise;

import java.util.ArrayList;
import java.util.HashMap;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
* iDisguiseGui - Craftbukkit Plugin
* 
* Uses iDisguise API to allow players to disguise themselves as 
* one of the mobs, items or blocks currently supported by iDisguise.
*/
public class iDisguiseGui extends JavaPlugin implements Listener{


	public static DisguiseAPI api;	
	/**
	 * There is one menu state record per player, used by every menu. The click and close handlers
	 * look it up by the Player object.
	 */
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>();
	
	public static ArrayList<ItemStack> holdItemList;        //List for Item disguises
	public static ArrayList<ItemStack> blockItemList;       //List for Block disguises 
	
	private ArrayList<DisguiseType> mobDisgTypeMenuArr;		//List for Mob Menu
	private ArrayList<PlayerList> playerListMenuArr;		//List for Player Menu
	
	private static MobDiguiseManager mobManager = new MobDiguiseManager();

	/**
	 * Page counts are compared with the current page to decide whether Next works.
	 */
	private int numPlayerMenus = 0;							//Number of Player Menu pages (to enable/disable "Next Page" Button)
	private int numMobMenus = 0;							//Number of Mob Menu pages (to enable/disable "Next Page" Button)
	private int numBlockMenus = 0;							//Number of Block Menu pages (to enable/disable "Next Page" Button)
	private int numItemMenus = 0;							//Number of Items Menu pages (to enable/disable "Next Page" Button)
	private int numHoldMenus = 0;							//Number of Menu pages for "holding" disguises (to enable/disable "Next Page" Button)
	
	@EventHandler
    public void OnInventoryClick(InventoryClickEvent event)
    {
        Player player = (Player) event.getWhoClicked();
        int menuSlot= event.getRawSlot();

        // Negative raw slots, as from a click outside the window, are not menu items.
        if (menuSlot <0 || menuSlot>54) {  // Not a menu item
        	return;
        }
        
        // Every player who clicks is expected to have a PlayerMenu entry. While a menu is open the
        // click is cancelled, so items cannot be moved into or out of the menu.
        if (playerMenuInfo.get(player).getMenu() != null) {
        	event.setCancelled(true);
        	
        	StringUtils strUtils = new StringUtils(player);
        	PlayerMenu playerMenu = playerMenuInfo.get(player);
        	String menuName = playerMenu.getMenu();
        	
        	int newParm;
        	
            // Menu names are matched in lower case.
            switch (menuName.toLowerCase()) {  //Conditional Cascade Per Menu
            case "main":
            	// Slot 13 of the main menu just closes it.
            	if (menuSlot == 13) {
            		closeInventory(player, null, 0, 0);
					break;
				}
                switch (menuSlot) {
                case 0:  // User chose "PLAYER" from the menu
                	// Each main menu option needs its own permission or iDisguiseGui.admin.
                	// Without one, the click does nothing and the menu stays open.
                	if (player.hasPermission("iDisguiseGui.player") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "player", 1, 1);
    				    playerMenu(player);
                    }
                    return;
                case 1:  // User chose "MOB" from the menu
                	if (player.hasPermission("iDisguiseGui.mob") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "mob", 1, 1);
                        mobMenu(player);
                    }
                    return;
                case 2:  // User chose "FALLING BLOCK" from the menu
                	if (player.hasPermission("iDisguiseGui.fallingblock") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "fallingblock", 1, 1);
                        fallingBlockMenu(player);
                    }
                    return;
                case 3:  // User chose "ITEM" from the menu
                	if (player.hasPermission("iDisguiseGui.item") || player.hasPermission("iDisguiseGui.admin")) {			    
                    	closeInventory(player, "item", 1, 1);
                		// The item amount is reset to 1 each time the item menu is entered from
                		// the main menu.
                		playerMenu.setSize(1);
                        itemMenu(player);
                    }
                    return;
                case 4:  // User chose "ARMOR STAND" from the menu
                	if (player.hasPermission("iDisguiseGui.armorstand") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "armorstand", 1, 1);
                		armorStandMenu(player);
                    }
                    return;
                case 5:  // User chose "BOAT" from the menu
                	if (player.hasPermission("iDisguiseGui.boat") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, null, 0, 0);
                		// Boat and end crystal have no options menu, so the disguise is applied at
                		// once.
                		playerMenu.setMobType(DisguiseType.BOAT.toString());
                		setMobDisguise(player, playerMenu);
                    }
                    return;
                case 6:  // User chose "END CRYSTAL" from the menu
                	if (player.hasPermission("iDisguiseGui.endercrystal") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, null, 0, 0);
                		playerMenu.setMobType(DisguiseType.ENDER_CRYSTAL.toString());
                		setMobDisguise(player, playerMenu);
                    }
                return;
                case 7:  // User chose "MINECART" from the menu
                	if (player.hasPermission("iDisguiseGui.minecart") || player.hasPermission("iDisguiseGui.admin")) {
                    	// Minecart goes through the holding list, which receives its mob type.
                    	closeInventory(player, "holding", 1, 1);
                		holdingMenu(player, DisguiseType.MINECART.toString());
                    }
                    return;
                case 8:  // User chose "UNDISGUISE" from the menu
                	// The window closes before the permission check, so a player without
                	// permission still leaves the menu but gets no message.
                	closeInventory(player, null, 0, 0);
                	if (player.hasPermission("iDisguiseGui.undisguise") || player.hasPermission("iDisguiseGui.admin")) {
                	    boolean success = false;
	                	try {
							success = api.undisguise(player);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
	                	if (success) {
	                		player.sendMessage(Messages.getMessage("undisgok"));
	                	}
	                	else {
	                		player.sendMessage(Messages.getMessage("undisgfail"));
	                	}
                	}
                return;
                default:
                	break;
                }
            	break;
            case "player":
            	int pageNoPl = playerMenu.getPageNo();
            	
            	int menuLen =playerMenu.getMenuLen();
            	// This rounds up to whole rows of nine, and the control row follows the last list
            	// row. For 20 entries, 19 / 9 + 1 = 3 rows, so exit is slot 27, previous 30, next
            	// 32 and return 35. A menuLen of 0 still gives one row, because integer division
            	// of -1 by 9 is 0.
            	int maxRows = (menuLen - 1) / 9+ 1;
            	
            	int exitPlayerSlot = maxRows*9+0;
            	int returnPlayerSlot = maxRows*9+8;
            	int prevMenuSlot = maxRows*9+3;
            	int nextMenuSlot = maxRows*9+5;
            	
            	if (menuSlot == exitPlayerSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
    			if (menuSlot == returnPlayerSlot) {  // Clicked Return to Main Menu
					// The state is set to the main menu first. Without iDisguiseGui.main, the
					// player gets a message instead of the main menu.
					closeInventory(player, "main", 1, 1);
                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
                		mainMenu(player);
    				}
                	else {
                		player.sendMessage(Messages.getMessage("noPermission"));
                	}
                	break;
    			}
    			// Previous works only above page 1, and Next only below numPlayerMenus. Otherwise
    			// the click falls through to the list check.
    			if (pageNoPl > 1 && menuSlot == prevMenuSlot) {  // Clicked Previous Page
    				closeInventory(player, "player", 1, pageNoPl - 1);
    				playerMenu(player);
    				break;
    			}
    			if (pageNoPl < numPlayerMenus && menuSlot == nextMenuSlot) {  // Clicked Next Page
    				closeInventory(player, "player", 1, pageNoPl + 1);
    			    playerMenu(player);	
    				break;
    			}
    			// Only slots holding list entries pick a disguise, and empty filler slots are
    			// ignored. Every control slot is at or above menuLen, so a click on a hidden
    			// previous or next button also lands here and does nothing.
    			if (menuSlot<menuLen) {
    				closeInventory(player, null, 0, 0);
    				Boolean success = false;
    				PlayerDisguise playerDisguise;
					// getPlayerPos() is added as the offset of the current page, so the slot
					// indexes into the whole player list.
					int playerPos = playerMenu.getPlayerPos() + menuSlot;
					String playerName = playerListMenuArr.get(playerPos).getName();
					try {
						// If building or applying the disguise throws, success stays false and the
						// failure message is sent.
						playerDisguise = new PlayerDisguise(playerName, false);
						if (playerDisguise != null) {
							success = api.disguise(player, playerDisguise);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					if (success) {
						player.sendMessage((String) strUtils.formatLine(Messages.getMessage("pldisgok", playerName)).getFmtStr());
					}
					else {
						player.sendMessage((String) strUtils.formatLine(Messages.getMessage("pldisgfail", playerName)).getFmtStr());
					}
    			}
            	break;
            case "mob":
            	int mobMenuNoMob = playerMenu.getPlayerMenuNo();
            	int pageNoMob = playerMenu.getPageNo();
            	
            	menuLen =playerMenu.getMenuLen();
            	maxRows = (menuLen - 1) / 9+ 1;
            	
            	int exitMobSlot = maxRows*9+0;
            	int returnMobSlot = maxRows*9+8;
            	prevMenuSlot = maxRows*9+3;
            	nextMenuSlot = maxRows*9+5;
            	int confirmMobSlot = maxRows*9+4;
            	
            	if (menuSlot == exitMobSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
            	if (menuSlot == returnMobSlot) {
            		// Return from the mob list (menu 1) goes to the main menu. From any mob
            		// sub-menu it goes back to page 1 of the mob list.
            		if (mobMenuNoMob == 1) {
	            		closeInventory(player, "main", 1, 1);
	                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
	                		mainMenu(player);
	    				}
	                	else {
	                		player.sendMessage(Messages.getMessage("noPermission"));
	                	}
            		}
                	else {
                		closeInventory(player, "mob", 1, 1);
                		mobMenu(player);
                	}
                   	break;
                }
            	
            	ItemStack mobSubMenuItem;
            	Inventory mobSubMenuInv;
            	
            	// Mob menus 1 and 5 have no confirm button. Every other mob menu applies the
            	// disguise from the middle slot of the control row.
            	if (mobMenuNoMob != 1 && mobMenuNoMob != 5) {
            		if (menuSlot == confirmMobSlot) {
            			closeInventory(player, null, 0, 0);
    	                setMobDisguise(player, playerMenu);
                    	break;
	            	}
            		strUtils.setTotalMenus(1);
            		strUtils.setTotalItems(1);
				}
            	
            	switch (mobMenuNoMob) {  // Conditional Cascade for Mob Menus
					case 1: 
						// Browsing the mob list clears any mob type chosen before.
						playerMenu.setMobType(null);
						
						if (pageNoMob > 1 && menuSlot == prevMenuSlot) {
						    closeInventory(player, "mob", 1, pageNoMob - 1);
	    					mobMenu(player);
	    				} else {
		    				if (pageNoMob < numMobMenus && menuSlot == nextMenuSlot) {
								closeInventory(player, "mob", 1, pageNoMob + 1);
	    				    	mobMenu(player);	
		    				} else {
		    					if (menuSlot<menuLen) {
		    						closeInventory(player, null, 0, 0);
									int playerPos = playerMenu.getPlayerPos() + menuSlot;
				    				DisguiseType mobDisguise = mobDisgTypeMenuArr.get(playerPos);
				    				// The sub-menu for the chosen mob starts on page 1.
				    				playerMenu.setPageNo(1);
				    				mobManager.mobMenu(player, mobDisguise.toString());
		    					}
	    					}
	    				}
	            		break;
					
					case 2:  //Adult/Baby Menu
						mobSubMenuInv = event.getInventory();
						if (menuSlot == 4) {
							playerMenu.flipAdult();
	            			// Each toggle redraws the clicked option and also the item in slot 13,
	            			// so the confirm item reflects the current choices.
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(4, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
						}
            			break;
						
					case 3:  //Powered/Unpowered Menu
						mobSubMenuInv = event.getInventory();
						if (menuSlot == 4) {
							playerMenu.flipPowered();
	            			mobSubMenuItem = getPoweredNotItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(4, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
						}
            			break;	

					case 4:  //Adult, Saddle, Armor and Chest Menu
						mobSubMenuInv = event.getInventory();
						switch (menuSlot) {
							case 0:
								playerMenu.flipAdult();
	            				mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(0, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case 1:
								playerMenu.flipSaddled();
	            				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(1, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case 2:
								newParm = playerMenu.getArmor();
	            				if (event.getClick().isRightClick()) {
	            					// Right-click steps forward and left-click steps back through
	            					// the armour values 0 to 3. Java's % keeps the sign of the
	            					// dividend, so 0 - 1 gives -1, which the line below wraps to
	            					// 3. Other click types leave the value unchanged but still
	            					// redraw the items.
	            					newParm = (newParm + 1) % 4;
	            				}
	            				else
		            				if (event.getClick().isLeftClick()) {
		            					newParm = (newParm - 1) % 4;
		            				}
	            				if (newParm<0) newParm += 4;
	            				playerMenu.setArmor(newParm);
	            				
	            				mobSubMenuItem = getHorseArmorItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(2, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case 3:
								playerMenu.flipChest();
	            				mobSubMenuItem = getChestNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(3, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
			            		break;
						}
						break;
				case 6:  //Adult, Saddle, Armor, Style and Colour Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	           				mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(0, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case 1:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(1, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case 2:
							newParm = playerMenu.getArmor();
	           				if (event.getClick().isRightClick()) {
	           					newParm = (newParm + 1) % 4;
	           				}
	           				else
	           					if (event.getClick().isLeftClick()) {
	           						newParm = (newParm - 1) % 4;
	           				}
	           				if (newParm<0) newParm += 4;
	           				playerMenu.setArmor(newParm);
	           				
	           				mobSubMenuItem = getHorseArmorItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(2, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case 3:
		           			newParm = playerMenu.getHorseStyle();
		           			if (event.getClick().isRightClick()) {
		           				// Style cycles through 5 values, 0 to 4, wrapping in both
		           				// directions.
		           				newParm = (newParm + 1) % 5;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 5;
		           			}
		           			if (newParm<0) newParm += 5;
		           			playerMenu.setHorseStyle(newParm);
		           				
		           			mobSubMenuItem = getHorseStyleItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(3, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);									
							break;
						case 4:
		           			newParm = playerMenu.getHorseColor();
		           			if (event.getClick().isRightClick()) {
		           				// Colour cycles through 7 values, 0 to 6, wrapping in both
		           				// directions.
		           				newParm = (newParm + 1) % 7;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 7;
		           			}
		           			if (newParm<0) newParm += 7;
		           			playerMenu.setHorseColor(newParm);
		           				
		           			mobSubMenuItem = getHorseColorItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(4, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
							
				case 7:  //Llama Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
		           			newParm = playerMenu.getLlamaColor();
		           			if (event.getClick().isRightClick()) {
		           				// Llama colour cycles through 4 values, 0 to 3.
		           				newParm = (newParm + 1) % 4;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 4;
		           			}
		           			if (newParm<0) newParm += 4;
		           			playerMenu.setLlamaColor(newParm);
		           				
		           			mobSubMenuItem = getLlamaColorItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case 2:
		           			newParm = playerMenu.getLlamaSaddle();
		           			if (event.getClick().isRightClick()) {
		           				// This cycles through 16 values, 0 to 15.
		           				newParm = (newParm + 1) % 16;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 16;
		           			}
		           			if (newParm<0) newParm += 16;
		           			playerMenu.setLlamaSaddle(newParm);
		           				
		           			mobSubMenuItem = getLlamaSaddleItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(2, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
							
						case 3:
							playerMenu.flipChest();
	            				mobSubMenuItem = getChestNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(3, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 8:  //Size Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
	           				newParm = playerMenu.getSize();
	           				if (event.getClick().isRightClick()) {
	           					// Size is clamped to the range 1 to 100 and does not wrap.
	           					if (++newParm > 100) newParm = 100;
	           				}
	           				else
		           				if (event.getClick().isLeftClick()) {
		           					if (--newParm < 1) newParm = 1;
		           				}
	           				playerMenu.setSize(newParm);
	           				
	           				mobSubMenuItem = getSizeItem(strUtils, playerMenu);
	           				mobSubMenuInv.setItem(0, mobSubMenuItem);
	           				mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	           				mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
				case 9:  //Ocelot Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
		           			newParm = playerMenu.getOcelot();
		           			if (event.getClick().isRightClick()) {
		           				// This cycles through 4 values, 0 to 3.
		           				newParm = (newParm + 1) % 4;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 4;
		           			}
		           			if (newParm<0) newParm += 4;
		           			playerMenu.setOcelot(newParm);
		           				
		           			mobSubMenuItem = getOcelotTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 10:  //Adult and Saddle Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(1, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 11:  //Rabbit Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
		           			newParm = playerMenu.getRabbit();
		           			if (event.getClick().isRightClick()) {
		           				// This cycles through 7 values, 0 to 6.
		           				newParm = (newParm + 1) % 7;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 7;
		           			}
		           			if (newParm<0) newParm += 7;
		           			playerMenu.setRabbit(newParm);
		           				
		           			mobSubMenuItem = getRabbitTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 12:  //Adult and Colour Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
		               		newParm = playerMenu.getColor();
		           			if (event.getClick().isRightClick()) {
		           				// Colour cycles through 16 values, 0 to 15.
		           				newParm = (newParm + 1) % 16;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 16;
		           			}
		           			if (newParm<0) newParm += 16;
		           			playerMenu.setColor(newParm);
		           				
		           			mobSubMenuItem = getColorTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 13:  //Adult, Saddle and Armor Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(1, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case 2:
		           			newParm = playerMenu.getArmor();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 4;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 4;
		           			}
		           			if (newParm<0) newParm += 4;
		           			playerMenu.setArmor(newParm);
		           				
		           			mobSubMenuItem = getHorseArmorItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(2, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 14:  //Villager Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
		           			newParm = playerMenu.getVillager();
		           			if (event.getClick().isRightClick()) {
		           				// This cycles through 6 values, 0 to 5.
		           				newParm = (newParm + 1) % 6;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 6;
		           			}
		           			if (newParm<0) newParm += 6;
		           			playerMenu.setVillager(newParm);
		           				
		           			mobSubMenuItem = getVillagerTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						}
	           			break;
	           			
				case 15:  //Adult, Collar, Tamed and Angry Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(0, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 1:
	           				// The collar uses the same colour value as menu 12, with 16 values
	           				// from 0 to 15.
	           				newParm = playerMenu.getColor();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 16;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 16;
		           			}
		           			if (newParm<0) newParm += 16;
		           			playerMenu.setColor(newParm);
		           			
		           			mobSubMenuItem = getCollarItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(1, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case 2:
	           				playerMenu.flipTamed();
	           				
	           				mobSubMenuItem = getTamedNotItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(2, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           				
	           			case 3:
							playerMenu.flipAngry();	           				
	           				mobSubMenuItem = getAngryNotItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(3, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						}
					
					break;
					
				case 16: //Variant Menu
 					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case 0:
	           				newParm = playerMenu.getVariant();
	           				if (event.getClick().isRightClick()) {
	           					// The variant cycles through 5 values, 0 to 4.
	           					newParm = (newParm + 1) % 5;
	           				}
	           				else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 5;
		           				}
	           				if (newParm < 0) newParm += 5;
	           				playerMenu.setVariant(newParm);
	           				
	           				mobSubMenuItem = getVariantItem(strUtils, playerMenu);
	           				mobSubMenuInv.setItem(0, mobSubMenuItem);
	           				mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	           				mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
            	}
 				break;
 				
            case "item":
            	int pageNoItem = playerMenu.getPageNo();
            	
            	menuLen = playerMenu.getMenuLen();
            	maxRows = (menuLen - 1) / 9 + 1;
            	
            	int exitItemSlot = maxRows*9+0;
            	int returnItemSlot = maxRows*9+8;
            	prevMenuSlot = maxRows*9+3;
            	nextMenuSlot = maxRows*9+5;
            	
            	Inventory itemMenuInv = event.getInventory();
            	
            	if (menuSlot == exitItemSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
            	if (menuSlot == returnItemSlot) {
            		closeInventory(player, "main", 1, 1);
                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
                		mainMenu(player);
    				}
                	else {
                		player.sendMessage(Messages.getMessage("noPermission"));
                	}
                	break;
    			}
            	
    			if (pageNoItem > 1 && menuSlot == prevMenuSlot) {
				    closeInventory(player, "item", 1, pageNoItem - 1);
    				itemMenu(player);
    				break;
				}
				if (pageNoItem < numItemMenus && menuSlot == nextMenuSlot) {
					closeInventory(player, "item", 1, pageNoItem + 1);
				    itemMenu(player);	
				    break;
				}
				// Slot 0 sets the amount instead of picking an item. The amount is clamped to 1 to
				// 255, and only the amount item is redrawn.
				if (menuSlot == 0) {  // Amount of items in the disguise
					newParm = playerMenu.getSize();
					if (event.getClick().isRightClick()) {
						if (++newParm > 255) newParm = 255;
					}
					else
						if (event.getClick().isLeftClick()) {
							if (--newParm < 1) newParm = 1;
						}
					playerMenu.setSize(newParm);
					
					ItemStack amountItem = getAmountItem(strUtils, playerMenu);
					itemMenuInv.setItem(0, amountItem);
					break;
				}
				if (menuSlot < menuLen) {
					closeInventory(player, null, 0, 0);
					// List entries start at slot 1 because slot 0 holds the amount control, hence
					// the -1. With an offset of 44, slot 3 picks index 46.
					int itemPos = playerMenu.getPlayerPos() + menuSlot - 1;
					// The clone keeps the disguise's stack separate from the shared list entry.
					ItemStack item = holdItemList.get(itemPos).clone();
					playerMenu.setItem(item);
					setMobDisguise(player, playerMenu);
				}
				break;
            	
            case "fallingblock":
            	int pageNoFB = playerMenu.getPageNo();
            	
            	menuLen = playerMenu.getMenuLen();
            	maxRows = (menuLen - 1) / 9 + 1;
            	
            	int exitFallingBlockSlot = maxRows*9+0;
            	int returnFallingBlockSlot = maxRows*9+8;
            	prevMenuSlot = maxRows*9+3;
            	nextMenuSlot = maxRows*9+5;
            	int flipCoordsSlot = 0;
            	
            	Inventory fallBlockMenuInv = event.getInventory();
            	
            	if (menuSlot == exitFallingBlockSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
            	if (menuSlot == returnFallingBlockSlot) {
            		closeInventory(player, "main", 1, 1);
                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
                		mainMenu(player);
    				}
                	else {
                		player.sendMessage(Messages.getMessage("noPermission"));
                	}
                	break;
    			}
            	
    			if (pageNoFB > 1 && menuSlot == prevMenuSlot) {
				    closeInventory(player, "fallingblock", 1, pageNoFB - 1);
    				fallingBlockMenu(player);
    				break;
				}
				if (pageNoFB < numBlockMenus && menuSlot == nextMenuSlot) {
					closeInventory(player, "fallingblock", 1, pageNoFB + 1);
				    fallingBlockMenu(player);	
				    break;
				}				
				// Slot 0 toggles the coordinates option instead of picking a block, and only that
				// item is redrawn.
				if (menuSlot == flipCoordsSlot) {
					playerMenu.flipCoords();
	            	ItemStack fbMenuItem = getAllBlockCoordsItem(strUtils, playerMenu);
	            	fallBlockMenuInv.setItem(flipCoordsSlot, fbMenuItem);
					break;
				}
				if (menuSlot < menuLen) {
					closeInventory(player, null, 0, 0);
					// Slot 0 holds the coordinates toggle, so block entries start at slot 1 and
					// the index is shifted back by one.
					int fallingBlockPos = playerMenu.getPlayerPos() + menuSlot - 1;
					ItemStack fallingBlockItem = blockItemList.get(fallingBlockPos).clone();
					playerMenu.setItem(fallingBlockItem);
					setMobDisguise(player, playerMenu);
				}
				break;
				
            case "holding":
		    	int pageNoHold = playerMenu.getPageNo();
            	
    			menuLen = playerMenu.getMenuLen();
    			maxRows = (menuLen - 1) / 9 + 1;
                
    			exitPlayerSlot = maxRows*9 + 0;
    			returnPlayerSlot = maxRows*9 + 8;
    			prevMenuSlot = maxRows*9 + 3;
    			nextMenuSlot = maxRows*9 + 5;

    			// The mob type this list was opened for is passed back to holdingMenu on page
    			// changes, so the same list is rebuilt.
    			String mType = playerMenu.getMobType();
            	
    			if (menuSlot == exitPlayerSlot) {
    				closeInventory(player, null, 0, 0);
					break;
				}
            	
    			if (menuSlot == returnPlayerSlot) {
    				if (mType == DisguiseType.ENDERMAN.toString()) {
	            		closeInventory(player, "mob", 1, 1);
	            		mobMenu(player);
    				} 
    				else {
    					if (mType == DisguiseType.MINECART.toString()) {
		            		closeInventory(player, "main", 1, 1);
		                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
		                		mainMenu(player);
		    				}
		                	else {
		                		player.sendMessage(Messages.getMessage("noPermission"));
		                	}
    					}
                	}
    				break;
    			} 
            	
    			if (pageNoHold > 1 && menuSlot == prevMenuSlot) {
				    closeInventory(player, "holding", 1, pageNoHold - 1);
    				holdingMenu(player, mType);
    				break;
				}

    			if (pageNoHold < numHoldMenus && menuSlot == nextMenuSlot) {
				    closeInventory(player, "holding", 1, pageNoHold + 1);
				    holdingMenu(player, mType);	
				    break;
				}				

    			if (menuSlot < menuLen) {
    				closeInventory(player, null, 0, 0);
    				// There is no -1 here. This list has no control in slot 0, so slot 0 is its
    				// first entry. It reads from blockItemList.
    				int holdItemPos = playerMenu.getPlayerPos() + menuSlot;
 				    playerMenu.setItem(blockItemList.get(holdItemPos));
    				setMobDisguise(player, playerMenu);
    			}
    			break;
                
    		case "armorstand":
            	menuLen = playerMenu.getMenuLen();
    			maxRows = (menuLen - 1) / 9 + 1;
    			
    			exitPlayerSlot = maxRows*9+0;
    			returnPlayerSlot = maxRows*9+8;
    			confirmMobSlot = maxRows*9 + 4;
    			
    			Inventory armorStandMenuInv = event.getInventory();

    			if (menuSlot == exitPlayerSlot) {
    				closeInventory(player, null, 0, 0);
					break;
				}
            	
            	if (menuSlot == returnPlayerSlot) {
            		closeInventory(player, "main", 1, 1);
                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
                		mainMenu(player);
    				}
                	else {
                		player.sendMessage(Messages.getMessage("noPermission"));
                	}
                	break;
    			}
            	
    			// Slot 0 toggles arms and redraws the confirm item in slot 13.
    			if (menuSlot == 0) {
   					playerMenu.flipArms();
   					mobSubMenuItem = getArmsNotItem(strUtils, playerMenu);
   					armorStandMenuInv.setItem(0, mobSubMenuItem);
   					mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
   					armorStandMenuInv.setItem(13, mobSubMenuItem);
   					break;
        		}
    			
    			// The armor stand disguise is applied from the middle slot of the control row.
    			if (menuSlot == confirmMobSlot) {
    				closeInventory(player, null, 0, 0);
   					setMobDisguise(player, playerMenu);
       			}
    			break;
            }
        }
 		
        return;
    }
	

    /**
     * Closes the open window, if any, and records which menu, sub-menu number and page the player
     * moves to next. Callers run it before building the next menu.
     */
    public void closeInventory(Player player, String menuName, int menuNumber, int pageNo) {
    	PlayerMenu pm = playerMenuInfo.get(player);
   		// The flag is raised before player.closeInventory() so that the close event this call
   		// fires is treated by OnInventoryClose as a menu switch, and the menu name is not cleared.
   		// The handler lowers the flag again. If no menu was open, the flag stays raised until the
   		// next close event.
   		pm.setCloseFlag(true);
   		if (pm.getMenu() != null) {
   			player.closeInventory();
   		}
   		// A null menuName marks the player as having no menu open, so OnInventoryClick ignores
   		// their clicks until a name is set again.
   		pm.setMenu(menuName);
   		pm.setPlayerMenuNo(menuNumber);
   		// A pageNo of 0 keeps the stored page. Every call that passes 0 also passes a null menu.
   		if (pageNo > 0) {
   			pm.setPageNo(pageNo);
   		}
    }
    
    @EventHandler
    public void OnInventoryClose(InventoryCloseEvent event)
    {
        Player player = (Player)event.getPlayer();
        if (playerMenuInfo.containsKey(player)) {
            PlayerMenu pm = playerMenuInfo.get(player);
            // A close the plugin did not start, such as the player pressing Escape, clears the
            // menu name. After that, clicks in an ordinary inventory are no longer cancelled as
            // menu clicks.
            if (!pm.getCloseFlag()) {
            	pm.setMenu(null);
            }
            pm.setCloseFlag(false);

        }
    }

}
