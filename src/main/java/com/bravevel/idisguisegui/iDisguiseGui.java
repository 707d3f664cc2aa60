/*
 * Runs a set of chest-inventory menus on top of the iDisguise API. On enable it hooks iDisguise,
 * loads the disguise types, display names, item lists and offline players, and builds the shared
 * menu items from config. After that, each command or click opens a menu inventory for one player.
 * Builders record the menu name in that player's PlayerMenu, and where they apply, the sub menu
 * number, page, list offset and list length; OnInventoryClick reads those values back to turn a
 * raw slot into a button, an option change or a list pick. Option changes redraw items in place,
 * while confirm or a pick ends in setMobDisguise, which turns the stored choices into a disguise
 * and sends the result message. closeInventory must run before a builder opens a new menu, so the
 * old menu's close event does not wipe the state the builder reads.
 */
package com.bravevel.idisguisegui;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.AgeableDisguise;
import de.robingrether.idisguise.disguise.ArmorStandDisguise;
import de.robingrether.idisguise.disguise.ChestedHorseDisguise;
import de.robingrether.idisguise.disguise.CreeperDisguise;
import de.robingrether.idisguise.disguise.Disguise;
import de.robingrether.idisguise.disguise.DisguiseType;
import de.robingrether.idisguise.disguise.EndermanDisguise;
import de.robingrether.idisguise.disguise.FallingBlockDisguise;
import de.robingrether.idisguise.disguise.HorseDisguise;
import de.robingrether.idisguise.disguise.ItemDisguise;
import de.robingrether.idisguise.disguise.LlamaDisguise;
import de.robingrether.idisguise.disguise.MinecartDisguise;
import de.robingrether.idisguise.disguise.ObjectDisguise;
import de.robingrether.idisguise.disguise.OcelotDisguise;
import de.robingrether.idisguise.disguise.ParrotDisguise;
import de.robingrether.idisguise.disguise.PigDisguise;
import de.robingrether.idisguise.disguise.PlayerDisguise;
import de.robingrether.idisguise.disguise.RabbitDisguise;
import de.robingrether.idisguise.disguise.SheepDisguise;
import de.robingrether.idisguise.disguise.SizedDisguise;
import de.robingrether.idisguise.disguise.StyledHorseDisguise;
import de.robingrether.idisguise.disguise.VillagerDisguise;
import de.robingrether.idisguise.disguise.WolfDisguise;
import de.robingrether.idisguise.disguise.ZombieVillagerDisguise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
* iDisguiseGui - Craftbukkit Plugin
* 
* Uses iDisguise API to allow players to disguise themselves as 
* one of the mobs, items or blocks currently supported by iDisguise.
* 
* Plugin entry class that also acts as an event listener. Menu state lives in instance fields
* shared by every player, so each getMenuOptions call replaces whatever the previous call loaded.
* 
* Plugin entry point that builds the disguise menus and caches the mob types, item lists and
* player list they show.
* 
* Plugin that opens paged chest menus of players and mob disguise types, listing only entries the
* viewer has permission for.
* 
* Builds the per-mob disguise sub menus. Each one is an 18-slot inventory: mob options sit on the
* top row, and exit, confirm and return are always at slots 9, 13 and 17. Each sub menu resets the
* player's PlayerMenu state and builds its option items from config paths under MobSubMenuKey.
* 
* The chosen disguise is built from the player's menu choices and applied through the iDisguise API.
* 
* The deprecation warnings suppressed here come from the deprecated MaterialData and byte data
* calls made in the menu builders.
*/
@SuppressWarnings("deprecation")
public class iDisguiseGui extends JavaPlugin implements Listener {
	
	// Global variables
	
	// default inventory sizes
	public static final int mainMenuSize = 18;
	/**
	 * Capacity of one player list page: five rows of nine heads. With the navigation row added
	 * below, a full page needs (5 + 1) * 9 = 54 slots, the largest chest size, which matches the
	 * cut-off at raw slot 54 in OnInventoryClick. playerMenu also uses this value to divide the
	 * filtered list into pages.
	 */
	public static final int playerMenuSize = 45;
	/**
	 * Page capacity for the mob list, used the same way as the player list size: 45 heads fill
	 * slots 0 to 44, and the navigation row then sits at 45 to 53.
	 */
	public static final int mobMenuSize = 45;
	/**
	 * Page capacity of the holding menu. Its entries start at slot 0 like the player and mob
	 * lists, so a full page of 45 blocks also ends with its navigation row at 45 to 53.
	 */
	public static final int holdingMenuSize = 45;
	/**
	 * Not an inventory size: the sub menu builders store it as the list length. The click handler
	 * turns a length of 9 into (9 - 1) / 9 + 1 = 1 row, which puts the navigation row at slots 9
	 * to 17: exit at 9, confirm at 13 and return at 17, the fixed slots every sub menu uses.
	 */
	public static final int mobSubMenuSize = 9;
	/**
	 * One less than the other page sizes because slot 0 of the falling block menu holds the
	 * coordinates toggle. 44 blocks fill slots 1 to 44, giving 44 / 9 + 1 = 5 rows, and the
	 * navigation row lands at 45 to 53.
	 */
	public static final int blockMenuSize = 44;
	/**
	 * Same reasoning as the block page size, with slot 0 taken by the amount item instead.
	 */
	public static final int itemMenuSize = 44;

	//default item locations
	public static final int playerMenuSlot =0;
	/**
	 * The top row slots of the main menu serve as case labels in OnInventoryClick, so they must
	 * stay compile-time constants with distinct values. mainMenu places each item only when the
	 * viewer holds the matching permission, and the click handler checks that permission again.
	 */
	public static final int mobMenuSlot = 1;
	public static final int fallingBlockMenuSlot = 2;
	public static final int itemMenuSlot =3;
	public static final int armorStandMenuSlot =4;
	public static final int boatMenuSlot = 5;
	public static final int enderCrystalMenuSlot = 6;
	public static final int mineCartMenuSlot =7;
	public static final int unDisguiseSlot = 8;
	/**
	 * Slot 13 is the middle of the second row of the 18-slot main menu, outside the category row.
	 * The click handler therefore tests it before switching on the top row slots.
	 */
	public static final int exitMainSlot = 13;
	
	/**
	 * Single-option sub menus (adult/baby alone, and powered) put their toggle in the centre slot
	 * 4. The multi-option menus below start at slot 0 instead.
	 */
	public static final int adultBabyMenuSlot = 4;
	public static final int poweredNotMenuSlot = 4;
	/**
	 * Several option slots share a value; chest and horse style are both 3. This works because
	 * each sub menu number has its own inner switch in OnInventoryClick and no single menu places
	 * two options on one slot. Java rejects duplicate case labels within one switch, so two
	 * options of the same menu can never share a slot.
	 */
	public static final int adultBabyMenuSlot2 = 0;
	public static final int saddledNotMenuSlot = 1;
	public static final int horseArmorMenuSlot = 2;
	public static final int chestNotMenuSlot = 3;
	public static final int horseStyleMenuSlot = 3;
	public static final int horseColorMenuSlot = 4;
	/**
	 * The llama menu lays out adult, colour, saddle and chest in slots 0 to 3, reusing the adult
	 * and chest constants for the first and last.
	 */
	public static final int llamaColorMenuSlot = 1;
	public static final int llamaSaddleMenuSlot = 2;
	public static final int holdingMenuSlot = 0;
	public static final int sizeMenuSlot = 0;
	public static final int ocelotTypeMenuSlot = 1;
	public static final int rabbitTypeMenuSlot = 1;
	public static final int colorTypeMenuSlot = 1;
	public static final int villagerTypeMenuSlot = 1;
	public static final int collarColorMenuSlot = 1;
	public static final int tamedNotMenuSlot = 2;
	public static final int angryNotMenuSlot = 3;
	/**
	 * Slot 0 of the armor stand menu holds the arms toggle. The coordinates, amount, variant and
	 * size slots are also 0, since each is the first option of a different menu.
	 */
	public static final int armsNotMenuOfs = 0;
	public static final int coordsMenuSlot = 0;
	public static final int amountMenuSlot = 0;
	public static final int variantMenuSlot = 0;

	/**
	 * Column offsets within the navigation row; each is added to maxRows * 9, the first slot of
	 * that row. With three list rows the row starts at 27, so exit is 27, previous 30, confirm 31,
	 * next 32 and return 35.
	 */
	public static final int prevMenuOfs = 3;
	public static final int nextMenuOfs = 5;
	public static final int exitMenuOfs = 0;
	public static final int returnMenuOfs = 8;
	public static final int confirmMenuOfs = 4;

	/**
	 * The alias handlers rewrite a matching alias to this name, and onCommand only acts on
	 * commands with this name.
	 */
	public static final String iDisguiseCmd = "idisguisegui";

	/**
	 * Links each non-mob, non-player disguise offered in the main menu to its DisguiseType.
	 * Object disguises that are listed together with the mob disguises.
	 */
	enum itemDisguises { 
		FALLING_BLOCK (DisguiseType.FALLING_BLOCK),
		ITEM (DisguiseType.ITEM),
		ARMOR_STAND (DisguiseType.ARMOR_STAND),
		BOAT (DisguiseType.BOAT),
		ENDER_CRYSTAL (DisguiseType.ENDER_CRYSTAL),
		MINECART (DisguiseType.MINECART);
		/**
		 * Set once by each constant's constructor; getMobTypes reads it through toType().
		 */
		private DisguiseType type;
		itemDisguises(DisguiseType tmpType) {
			this.type = tmpType;
		}
		/**
		 * Private, yet getMobTypes can call it, because private members of a nested enum are
		 * visible throughout the enclosing class.
		 */
		private DisguiseType toType() {
			return type;
		}	   
	}

	/**
	 * Reset to the canonical name at the start of every console or player command, and replaced
	 * when the first word matches a configured alias. Being static, it holds whatever the most
	 * recently processed command set. onCommand passes it to the notAPlayer message.
	 */
	public static String cmdAlias = iDisguiseCmd; // holds the last used command alias
	/**
	 * Assigned in the constructor, so static code and getOfflinePlayerList can reach the running
	 * instance.
	 */
	public static iDisguiseGui plugin;
	/**
	 * Console sender used for every startup and hook message.
	 */
	public static ConsoleCommandSender console;
	/**
	 * Version reported by hookPlugin for PlaceholderAPI, written by the repeating task in
	 * onEnable. It stays null until that plugin is found.
	 */
	public static String placeHolderVer;
	/**
	 * Becomes true once the repeating lookup in onEnable finds PlaceholderAPI; nothing here sets
	 * it back to false.
	 */
	public static boolean hookPlaceHolderAPI;
	/**
	 * Provider of the iDisguise service, fetched in onEnable. If it can't be obtained, the plugin
	 * disables itself before registering listeners, so the menu handlers only run with it set.
	 */
	public static DisguiseAPI api;
	/**
	 * Built by getMobTypes: first the available living types in DisguiseType.values() order, then
	 * the available object types from itemDisguises. fetchMobNames and mobMenu both walk it, so
	 * getMobTypes must run before either.
	 */
	public static ArrayList<DisguiseType> mobDisgTypeArr;
	/**
	 * Keyed by the lower-cased mob type; the value is the display name passed into the result
	 * message. A missing key passes null to the message.
	 * Keyed by the DisguiseType name string. A missing key yields null, which is then passed to
	 * setItemName.
	 * Keys are looked up with the mob type exactly as PlayerMenu holds it, with no case change.
	 * The switch in getConfirmItem upper-cases it instead, so a key in other case matches a case
	 * there but finds no name here.
	 * Static, so it is shared by every instance. A mob type with no entry yields a null item name,
	 * which is passed on as it is.
	 */
	public static HashMap<String, String> mobNames = new HashMap<String, String>(); // holds the mob names
	/**
	 * For each type, the value mobMenu passes as the first argument of ConfigUtils.getPlayerHead
	 * to draw that type's head. fetchMobNames fills it with the second comma field of the MobTypes
	 * entry, the whole entry, or the type key itself.
	 */
	public static HashMap<String, String> mobSkulls = new HashMap<String, String>(); // holds the mob head data
	/**
	 * Keyed by the Player object. An entry is created on join and removed on quit.
	 * There is one menu state record per player, used by every menu. The click and close handlers
	 * look it up by the Player object.
	 *  This HashMap contains info for the player menus. It's a HashMap
	 *  because different players will have different info. It's used to
	 *  update a players menu info.
	 * Every menu method below calls get(player) and uses the result
	 * directly, so an entry must already exist before any menu opens.
	 */
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>(); // holds various player menu settings
	/**
	 * List for Item disguises.
	 */
	public static ArrayList<ItemStack> holdItemList; // holds a list of items for display / use in the held item menu
	/**
	 * Filled by loadBlockItems with clones of the held-item entries whose material is a block, in
	 * the same order. The falling block and holding menus page through it, and their clicks index
	 * into it.
	 */
	public static ArrayList<ItemStack> blockItemList; //holds a list of the available blocks for display in the block disguises

	/**
	 * Dispatches subcommands: onCommand hands it the first argument and the remaining ones.
	 * onEnable registers both command sets on it.
	 */
	private static CommandManager commandManager = new CommandManager();
	private static PluginCmds pluginCmds = new PluginCmds();
	/**
	 * Receives the mob type picked from the mob list in OnInventoryClick, through its mobMenu
	 * method.
	 */
	private static MobDiguiseManager mobManager = new MobDiguiseManager();
	
	/**
	 * Static list of every offline player with a name, sorted by PlayerList.sortByName in
	 * getOfflinePlayerList. playerMenu filters it per viewer into that player's PlayerMenu.
	 */
	private static ArrayList<PlayerList> playerList = new ArrayList<PlayerList>(); //holds all player information
	// Menu configuration paths and heads
	private String mainMenuKey;
	private String playerMenuKey;
	private String mobMenuKey;
	private String armorStandMenuKey;
	private String fallingBlockMenuKey;
	private String itemMenuKey;
	private String holdingMenuKey;

	/**
	 * Nested under the mob menu path. Used for all mob sub menu items, labels and titles, and for
	 * the confirm item.
	 */
	private String MobSubMenuKey;

	/**
	 * Formatted once in getMenuOptions with a formatter that has no player, so the main menu title
	 * is the same for every viewer.
	 */
	private String mainMenuTitle;
	/**
	 * Raw templates for the head name and lore in the mob list. mobMenu formats them per entry
	 * after setting that entry's position and name on a StringUtils.
	 */
	private String mobItemName;
	private String exitItemPath;
	/**
	 * Raw templates for each player head's name and lore, formatted per entry in playerMenu.
	 */
	private String playerItemName;
	private String playerItemLabel;
	private String mobItemLabel;
	/**
	 * Path of the undisguise item. mainMenu rewrites it and rebuilds unDisguiseItem for every
	 * viewer, unlike the other main menu items.
	 */
	private String unDisguiseItemPath;
	
	/**
	 * Main menu category items, built by getMenuOptions. When it is called from onEnable, the
	 * player name passed to ConfigUtils.getItemStack is empty.
	 */
	private ItemStack playerMenuItem;
	private ItemStack mobMenuItem;
	private ItemStack fallingBlockMenuItem;
	private ItemStack itemMenuItem;
	private ItemStack armorStandMenuItem;
	private ItemStack boatMenuItem;
	private ItemStack enderCrystalMenuItem;
	private ItemStack mineCartMenuItem;
	private ItemStack unDisguiseItem;
	/**
	 * Exit button for slot 13 of the main menu, also built by getMenuOptions.
	 */
	private ItemStack exitItem;
	
	
	/**
	 * Navigation items for the mob list, placed in its bottom row by mobMenu. The same ItemStack
	 * objects are handed to every player's inventory.
	 */
	private ItemStack mobMenuNextPgItem;
	private ItemStack mobMenuPrevPgItem;
	private ItemStack mobMenuExitItem;
	private ItemStack mobMenuReturnItem;
	
	/*
	 * Mob sub menu items.
	 */
	private ItemStack mobSubMenuExitItem;
	/**
	 * Exit and return items placed at slots 9 and 17 of every mob sub menu.
	 */
	private ItemStack mobSubMenuReturnItem;
	
	/**
	 * Exit and return items of the armor stand menu, also placed at slots 9 and 17.
	 */
	private ItemStack armorMenuExitItem;
	private ItemStack armorMenuReturnItem;
			
	/**
	 * Navigation items of the falling block menu, placed relative to its bottom row.
	 */
	private ItemStack fallBlockMenuNextPgItem;
	private ItemStack fallBlockMenuPrevPgItem;
	private ItemStack fallBlockMenuExitItem;
	private ItemStack fallBlockMenuReturnItem;
	
	
	/**
	 * Navigation items of the item menu.
	 */
	private ItemStack itemMenuNextPgItem;
	private ItemStack itemMenuPrevPgItem;
	private ItemStack itemMenuExitItem;
	private ItemStack itemMenuReturnItem;
	
	/**
	 * Navigation items of the player list.
	 */
	private ItemStack playerMenuNextPgItem;
	private ItemStack playerMenuPrevPgItem;
	private ItemStack playerMenuExitItem;
	private ItemStack playerMenuReturnItem;
	

	// Dynamic menus
	/**
	 * Page counts are compared with the current page to decide whether Next works.
	 * These page counts belong to the plugin, as the block, item and holding lists are the same
	 * for everyone. The player and mob lists, filtered by permissions, and their page counts are
	 * each player's own, kept in PlayerMenu.
	 */
	private int numBlockMenus = 0;							//Number of Block Menu pages (to enable/disable "Next Page" Button)
	private int numItemMenus = 0;							//Number of Items Menu pages (to enable/disable "Next Page" Button)
	/**
	 * Holding page count, computed as blockItemList.size() / 45 + 1 in holdingMenu. Pages hold 45
	 * entries from slot 0, unlike the 44 of the block and item menus.
	 */
	private int numHoldMenus = 0;							//Number of Menu pages for "holding" disguises (to enable/disable "Next Page" Button)
	
	/**
	 * Navigation items of the holding menu, used for every type passed to holdingMenu.
	 */
	private ItemStack holdingMenuNextPgItem;
	private ItemStack holdingMenuPrevPgItem;
	private ItemStack holdingMenuExitItem;
	private ItemStack holdingMenuReturnItem;
	
	/**
	 * Version string reported by hookPlugin for iDisguise; null means that plugin isn't loaded and
	 * the hook fails.
	 */
	private String iDisguiseVer;
	

	/*******************     OnEnable    ********************************/ 

	public iDisguiseGui() {
		// Runs when the server creates the plugin, before onEnable, so the static plugin reference
		// and console sender exist by the time any startup step logs.
		plugin = this;  
		console = this.getServer().getConsoleSender();
	}

	// if the plugin being checked is loaded this will return its version.
	private String hookPlugin(String plugin) {
		// Asks the plugin manager by name. A loaded plugin yields its declared version string;
		// anything else yields null, which callers treat as not hooked.
		if (this.getServer().getPluginManager().getPlugin(plugin) == null) {
			return null;
		} else {
			return (this.getServer().getPluginManager().getPlugin(plugin).getDescription().getVersion());
		}
	}  // hookPlugin()


	/**
	 * Startup order matters. Messages and config come first, then the Enable and iDisguise checks,
	 * either of which can disable the plugin and stop here. Listeners and commands follow, and
	 * last come the data lists and shared menu items that the menus read.
	 */
	@Override		 
	public void onEnable() {

		// Initialise messages
		new Messages(this);
		
		// Initialise config files
		new ConfigUtils();
		
		// Load main config file
		ConfigUtils.getConfigFile("config");
		
		// See if the plugin should be enabled.
		if (!ConfigUtils.getConfBoolean("Enable")) {
			// Disabled before anything is registered, so no listener or command of this plugin
			// runs.
			setEnabled(false);
			return;
		}

		// Should the plugin check for updates ?
		if (ConfigUtils.getConfBoolean("CheckUpdates")) {
			// Compares this plugin's declared version through Updater; a newer version only
			// produces a console message.
			final String currentVersion = this.getDescription().getVersion();
			if (Updater.checkUpdate(currentVersion)) {
				console.sendMessage(Messages.getMessage("newversion",Updater.latestVersion));
			}
		}

		//look for iDisguise and attempt to hook in.
		boolean hookError = false;

		// Both lookups sit in one try. getRegistration returns null when no DisguiseAPI provider
		// is registered, and the exception from calling getProvider on it lands in the catch as a
		// failed hook, the same as a missing plugin.
		try {
			iDisguiseVer = hookPlugin("iDisguise");
			hookError = (iDisguiseVer == null);
			if (iDisguiseVer != null) {
				api = getServer().getServicesManager().getRegistration(DisguiseAPI.class).getProvider();
				hookError = (api == null);
			}
		} catch (Exception e) {
			hookError = true;
		}
		
		// On any hook failure the plugin disables itself. Listeners are only registered after a
		// successful hook.
		if (hookError) {
			console.sendMessage(Messages.getMessage("hookidisguisefail"));
			setEnabled(false);
			return;
		} else {
			console.sendMessage(Messages.getMessage("hookidisguiseOK", iDisguiseVer));
		}

		// Register the plugin events with the server
		this.getServer().getPluginManager().registerEvents(this, this);
		

		// Look for the PlaceholderAPI every 5 seconds until it is found
		BukkitRunnable bukrun = new BukkitRunnable(){
			// Runs on the main server thread through runTaskTimer. Each run asks for
			// PlaceholderAPI again and cancels its own schedule on the first success, so the found
			// message appears once.
			public void run() {
				placeHolderVer = hookPlugin("PlaceholderAPI");
				if (placeHolderVer != null){
					hookPlaceHolderAPI = true;
					console.sendMessage(Messages.getMessage("hookPlaceHolderOK",placeHolderVer));
					this.cancel();
				}
			}
		};
		// Delay and period are both 100 ticks, so even a PlaceholderAPI that is already loaded is
		// only noticed at the first run, not during onEnable.
		bukrun.runTaskTimer(this , 100l, 100l);

		// Register the plugin's commands
		commandManager.register(CommandManager.class, commandManager);
		// Both command sets go to commandManager, the object onCommand later calls for
		// subcommands.
		commandManager.register(PluginCmds.class, pluginCmds);
		
		// The mob manager registers itself the same way; OnInventoryClick later hands it the
		// picked mob types.
		mobManager.register(MobDiguiseManager.class, mobManager);
		
		// get offline player list
		getOfflinePlayerList();
			
		// get mob info
		getMobTypes();

		// get head info
		fetchMobNames();

		// get other items.
		loadHoldingItems();
		// Must follow loadHoldingItems, because it filters holdItemList. In the same way,
		// fetchMobNames needs the list getMobTypes has just built. getMenuOptions(null) comes last
		// with no player, so the shared items get an empty player name.
		loadBlockItems();

		//get the menus setup
		getMenuOptions(null);

	}   //onEnable()
	
	
	/*******************   Handle Command Input    ********************************/ 

	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		// The console command arrives without a slash. Splitting on single spaces and rejoining
		// each later word with a leading space keeps the arguments, so dg mob pig becomes
		// idisguisegui mob pig when dg is an alias.
		String[] cmd = event.getCommand().split(" ");
		String cmdArgs = "";
		for (int i=1;i < cmd.length; i++) {
			cmdArgs = cmdArgs + " "+ cmd[i];
		}	
		// Aliases come from the plugin's default config through getConfig, while onCommand reads
		// its disabled worlds through ConfigUtils.
		List<String> cmdAliases = this.getConfig().getStringList("Aliases");
		cmdAlias = iDisguiseCmd;
		for (int i=0; i < cmdAliases.size(); i++) {
			// Each configured alias is lower-cased and stripped of slashes before a
			// case-insensitive compare, so an entry written as /DG matches dg.
			String tmpCmdAlias = cmdAliases.get(i).toLowerCase().replace("/", "");
			if (cmd[0].equalsIgnoreCase(tmpCmdAlias)) {
				cmdAlias = tmpCmdAlias;
				// Rewriting the event's command makes the server run the canonical command with
				// the same arguments.
				event.setCommand(iDisguiseCmd+cmdArgs);
			}
		}

	}  // onConsoleCommand()

	// Check and process any player issued command to make sure an alias is used - if 
	// they used one.
	@EventHandler	
	public void onPlayerCommandPreprocess(final PlayerCommandPreprocessEvent e) {
		// Player messages start with the slash; substring(1) drops it, and splitting on runs of
		// whitespace ignores repeated spaces. For example, /dg   mob gives dg and mob.
		String[] cmd = e.getMessage().substring(1).split("\\s+");
		String cmdArgs = "";

		for (int i=1;i < cmd.length; i++) {
			cmdArgs = cmdArgs + " "+ cmd[i];
		}	

		List<String> cmdAliases = this.getConfig().getStringList("Aliases");
		cmdAlias = iDisguiseCmd;

		for (int i=0; i < cmdAliases.size(); i++) {
			String tmpCmdAlias = cmdAliases.get(i).toLowerCase().replace("/", "");
			if (cmd[0].equalsIgnoreCase(tmpCmdAlias)) {
				cmdAlias = tmpCmdAlias;
				// Player.chat with a leading slash runs the text as a command, so the canonical
				// command reaches onCommand as if the player had typed it. The original alias
				// event is cancelled so the alias itself is not dispatched.
				e.getPlayer().chat("/"+iDisguiseCmd+cmdArgs);
				e.setCancelled(true);
			}
		}

	}  // onPlayerCommandPreprocess()


	// used to deal with issued commands
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd,String label, String[] args) {
		// Reached for this plugin's registered commands. Only the canonical name is handled; any
		// other name returns false.
		int i = 0;

		// A player standing in a world listed here can't open the menu or run a subcommand.
		// Console senders skip this check.
		List<String> disabledWorlds = ConfigUtils.getConfStringList("DisabledWorlds");

		// is it iDisguise command ?
		if (cmd.getName().equalsIgnoreCase(iDisguiseCmd)){

			// if no args display the apropriate GUI for sender
			if (args.length == 0) {
				// Menus need a player, so other senders get a message that names the alias they
				// used.
				if (!(sender instanceof Player)) {
					sender.sendMessage(Messages.getMessage("notAPlayer",cmdAlias));
				} else {
					Player player = (Player)sender;
					if (disabledWorlds.contains(player.getWorld().getName())) {
						player.sendMessage(Messages.getMessage("disworldinfo",player.getWorld().getName()));
						// Returning false here also makes Bukkit send the command's usage text
						// after the message.
						return false;
					}
					// Either the main node or the admin node opens the menu. A denial still
					// returns true, so no usage text follows it.
					if (!player.hasPermission("iDisguiseGui.main") && !player.hasPermission("iDisguiseGui.admin")) {
						sender.sendMessage(Messages.getMessage("noPermission"));
						return true;
					}
					PlayerMenu pm = playerMenuInfo.get(player);
					// players already online when the plugin was enabled have no menu settings yet
					if (pm == null) {
						pm = new PlayerMenu();
						playerMenuInfo.put(player, pm);
					}
					// Stores main as the current menu with number and page 1. Any open menu is
					// closed first under the close flag, so its close event doesn't wipe the new
					// state.
					closeInventory(player, "main", 1, 1);
					mainMenu(player);
				}
				return true;
			}

			// Process the command arguments
			if (sender instanceof Player) {
				Player player = (Player)sender;
				if (disabledWorlds.contains(player.getWorld().getName())) {
					player.sendMessage(Messages.getMessage("disworldinfo",player.getWorld().getName()));
					return false;
				}
			}
			
			// args.length is at least 1 here, because the no-argument case returned above. The
			// array is args without its first word, so a b c calls subcommand a with arguments b
			// and c.
			String actualArgs[] = new String[args.length-1];
			for (i = 1; i < args.length; i++) {
				actualArgs[i-1] = args[i];
			}

			// Whatever the manager does, the command counts as handled.
			commandManager.callCommand( args[0] , sender, actualArgs );

			return true;
		} 
		return false;
	} //onCommand()

	
	// handle disable of the plugin.
	@Override
	public void onDisable() {
	} // onDisable()
	
	/*******************   Handle PlugIn Registered Event Listeners     ********************************/ 
	
	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent event) {		
		// Each join starts the player with a fresh PlayerMenu, replacing any earlier state stored
		// under the same key.
		Player player = event.getPlayer();
		playerMenuInfo.put(player, new PlayerMenu());
	}  //OnPlayerJoin()
	
	@EventHandler
	public void OnPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Removing the entry on quit ends that player's menu state. The map is keyed by the Player
		// object.
		playerMenuInfo.remove(player);
	} // OnPlayerLeave() 

	
	/*******************   Handle Menu Clicks    ********************************/ 

	@EventHandler
    public void OnInventoryClick(InventoryClickEvent event)
    {
        // The clicker is treated as a Player. The handler then needs a PlayerMenu entry for that
        // player, which the join handler or onCommand creates.
        Player player = (Player) event.getWhoClicked();
        // Raw slots number the top inventory first, from 0. A click outside the window gives a
        // negative value and is ignored by the check below.
        int menuSlot= event.getRawSlot();

        if (menuSlot <0 || menuSlot>54) {  // Not a menu item
        	return;
        }
        
        // Only clicks made while a menu name is stored are handled. Cancelling stops the clicked
        // item from being taken or moved, and this includes clicks in the player's own inventory
        // whose raw slot is 54 or less.
        if (playerMenuInfo.get(player).getMenu() != null) {
        	event.setCancelled(true);
        	
        	// One formatter per click, bound to the player, and reused by every item getter called
        	// below.
        	StringUtils strUtils = new StringUtils(player);
        	PlayerMenu playerMenu = playerMenuInfo.get(player);
        	String menuName = playerMenu.getMenu();
        	
        	// Holds the candidate value while a cycling option changes; it is then written back to
        	// PlayerMenu.
        	int newParm;
        	
            // The stored menu name selects the branch. closeInventory or the builder sets it
            // before the menu is shown.
            switch (menuName.toLowerCase()) {  //Conditional Cascade Per Menu
            case "main":
            	// Exit is tested first because slot 13 lies outside the category row that the
            	// switch below covers.
            	if (menuSlot == exitMainSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
                switch (menuSlot) {
                // Items are only hidden from players who lack a node, so every branch checks the
                // permission again before acting on the slot.
                case playerMenuSlot:  // User chose "PLAYER" from the menu
                	if (player.hasPermission("iDisguiseGui.player") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "player", 1, 1);
    				    playerMenu(player);
                    }
                    return;
                case mobMenuSlot:  // User chose "MOB" from the menu
                	if (player.hasPermission("iDisguiseGui.mob") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "mob", 1, 1);
                        mobMenu(player);
                    }
                    return;
                case fallingBlockMenuSlot:  // User chose "FALLING BLOCK" from the menu
                	if (player.hasPermission("iDisguiseGui.fallingblock") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "fallingblock", 1, 1);
                        fallingBlockMenu(player);
                    }
                    return;
                case itemMenuSlot:  // User chose "ITEM" from the menu
                	if (player.hasPermission("iDisguiseGui.item") || player.hasPermission("iDisguiseGui.admin")) {			    
                    	closeInventory(player, "item", 1, 1);
                		// The item amount lives in the size field. It starts at 1 each time the
                		// item menu is entered from here; page turns keep it.
                		playerMenu.setSize(1);
                        itemMenu(player);
                    }
                    return;
                case armorStandMenuSlot:  // User chose "ARMOR STAND" from the menu
                	if (player.hasPermission("iDisguiseGui.armorstand") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, "armorstand", 1, 1);
                		armorStandMenu(player);
                    }
                    return;
                case boatMenuSlot:  // User chose "BOAT" from the menu
                	if (player.hasPermission("iDisguiseGui.boat") || player.hasPermission("iDisguiseGui.admin")) {
                    	// Boat and end crystal have no options. The menu closes and the disguise
                    	// is applied at once, with only the type set.
                    	closeInventory(player, null, 0, 0);
                		playerMenu.setMobType(DisguiseType.BOAT.toString());
                		setMobDisguise(player, playerMenu);
                    }
                    return;
                case enderCrystalMenuSlot:  // User chose "END CRYSTAL" from the menu
                	if (player.hasPermission("iDisguiseGui.endercrystal") || player.hasPermission("iDisguiseGui.admin")) {
                    	closeInventory(player, null, 0, 0);
                		playerMenu.setMobType(DisguiseType.ENDER_CRYSTAL.toString());
                		setMobDisguise(player, playerMenu);
                    }
                return;
                case mineCartMenuSlot:  // User chose "MINECART" from the menu
                	if (player.hasPermission("iDisguiseGui.minecart") || player.hasPermission("iDisguiseGui.admin")) {
                    	// The minecart uses the holding menu at page 1. holdingMenu's own
                    	// closeInventory call passes page 0, so this page is kept.
                    	closeInventory(player, "holding", 1, 1);
                		holdingMenu(player, DisguiseType.MINECART.toString());
                    }
                    return;
                case unDisguiseSlot:  // User chose "UNDISGUISE" from the menu
                	// The menu closes first, even for a player without the undisguise node, who
                	// then gets no message.
                	closeInventory(player, null, 0, 0);
                	if (player.hasPermission("iDisguiseGui.undisguise") || player.hasPermission("iDisguiseGui.admin")) {
                	    boolean success = false;
	                	try {
							// A thrown exception is printed and counted as a failure, the same as
							// a false return.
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
                // Other top row slots, and any second row slot except exit, do nothing.
                default:
                	break;
                }
            	break;
            case "player":
            	// Current page of the player list, stored by closeInventory before playerMenu drew
            	// it.
            	int pageNoPl = playerMenu.getPageNo();
            	
            	int menuLen =playerMenu.getMenuLen();
            	// Same row formula as playerMenu, so the computed button slots match the drawn
            	// ones. A page of 20 heads needs (20 - 1) / 9 + 1 = 3 rows, putting exit at 27,
            	// previous at 30, next at 32 and return at 35.
            	int maxRows = (menuLen - 1) / 9+ 1;
            	
            	int exitPlayerSlot = maxRows*9+exitMenuOfs;
            	int returnPlayerSlot = maxRows*9+returnMenuOfs;
            	int prevMenuSlot = maxRows*9+prevMenuOfs;
            	int nextMenuSlot = maxRows*9+nextMenuOfs;
            	
            	if (menuSlot == exitPlayerSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
    			if (menuSlot == returnPlayerSlot) {  // Clicked Return to Main Menu
					closeInventory(player, "main", 1, 1);
                	// Return needs the main or admin node. Without either, the menu stays closed
                	// and a message is sent.
                	if (player.hasPermission("iDisguiseGui.main") || player.hasPermission("iDisguiseGui.admin")) {
                		mainMenu(player);
    				}
                	else {
                		player.sendMessage(Messages.getMessage("noPermission"));
                	}
                	break;
    			}
    			// Previous only acts beyond page 1, and next only before the last page, matching
    			// where playerMenu placed those items. Otherwise the click falls through and,
    			// being past the list, does nothing.
    			if (pageNoPl > 1 && menuSlot == prevMenuSlot) {  // Clicked Previous Page
    				closeInventory(player, "player", 1, pageNoPl - 1);
    				playerMenu(player);
    				break;
    			}
    			// The page count here is the viewer's own, stored by playerMenu after permission
    			// filtering.
    			if (pageNoPl < playerMenu.getNumPlayerMenus() && menuSlot == nextMenuSlot) {  // Clicked Next Page
    				closeInventory(player, "player", 1, pageNoPl + 1);
    			    playerMenu(player);	
    				break;
    			}
    			// Heads fill slots 0 to menuLen - 1, and the entry index adds the page offset. On
    			// page 2 the offset is 45, so slot 3 picks entry 48 of the filtered list.
    			if (menuSlot<menuLen) {
    				closeInventory(player, null, 0, 0);
    				Boolean success = false;
    				PlayerDisguise playerDisguise;
					int playerPos = playerMenu.getPlayerPos() + menuSlot;
					// The name comes from the viewer's filtered list in PlayerMenu, the same list
					// the page was drawn from.
					String playerName = playerMenu.getPlayerListMenuArr().get(playerPos).getName();
					try {
						playerDisguise = new PlayerDisguise(playerName, false);
						if (playerDisguise != null) {
							// The boolean from api.disguise chooses between the ok and fail
							// messages; an exception leaves it false.
							success = api.disguise(player, playerDisguise);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					if (success) {
						// The result message goes through the player-bound formatter before it is
						// sent.
						player.sendMessage(strUtils.formatLine(Messages.getMessage("pldisgok", playerName)).getFmtStr());
					}
					else {
						player.sendMessage(strUtils.formatLine(Messages.getMessage("pldisgfail", playerName)).getFmtStr());
					}
    			}
            	break;
            case "mob":
            	// The menu number separates the list (1) from the sub menus, as numbered by their
            	// builders: 2 adult/baby, 3 powered, 4 donkey/mule, 6 horse, 7 llama, 8 size, 9
            	// ocelot, 10 pig, 11 rabbit, 12 sheep, 13 skeletal/undead horse, 14 villager, 15
            	// wolf, 16 parrot.
            	int mobMenuNoMob = playerMenu.getPlayerMenuNo();
            	int pageNoMob = playerMenu.getPageNo();
            	
            	menuLen =playerMenu.getMenuLen();
            	// Sub menus store a length of 9, which gives 1 row here and the fixed buttons exit
            	// 9, confirm 13 and return 17. For the list, a full page of 45 gives 5 rows: exit
            	// 45, previous 48, next 50 and return 53.
            	maxRows = (menuLen - 1) / 9+ 1;
            	
            	int exitMobSlot = maxRows*9+exitMenuOfs;
            	int returnMobSlot = maxRows*9+returnMenuOfs;
            	prevMenuSlot = maxRows*9+prevMenuOfs;
            	nextMenuSlot = maxRows*9+nextMenuOfs;
            	int confirmMobSlot = maxRows*9+confirmMenuOfs;
            	
            	if (menuSlot == exitMobSlot) {
            		closeInventory(player, null, 0, 0);
					break;
				}
            	
            	if (menuSlot == returnMobSlot) {
            		// Return from the list leads to the main menu; from any sub menu it goes back
            		// to page 1 of the mob list.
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
            	
            	// Confirm applies the stored choices for the sub menus. The list and menu number 5
            	// are left out of this check.
            	if (mobMenuNoMob != 1 && mobMenuNoMob != 5) {
            		if (menuSlot == confirmMobSlot) {
            			closeInventory(player, null, 0, 0);
    	                setMobDisguise(player, playerMenu);
                    	break;
	            	}
            		// Sub menu labels are formatted as one menu with one item.
            		strUtils.setTotalMenus(1);
            		strUtils.setTotalItems(1);
				}
            	
            	switch (mobMenuNoMob) {  // Conditional Cascade for Mob Menus
					case 1: 
						// The list holds no chosen type; each sub menu stores its own type again
						// when it opens.
						playerMenu.setMobType(null);
						
						if (pageNoMob > 1 && menuSlot == prevMenuSlot) {
						    closeInventory(player, "mob", 1, pageNoMob - 1);
	    					mobMenu(player);
	    				} else {
		    				if (pageNoMob < playerMenu.getNumMobMenus() && menuSlot == nextMenuSlot) {
								closeInventory(player, "mob", 1, pageNoMob + 1);
	    				    	mobMenu(player);	
		    				} else {
		    					// A pick maps the slot to an entry of the viewer's filtered mob
		    					// list, the same way as for the player list. It then resets the
		    					// page to 1 and leaves it to mobManager to open whatever follows
		    					// for that type.
		    					if (menuSlot<menuLen) {
		    						closeInventory(player, null, 0, 0);
									int playerPos = playerMenu.getPlayerPos() + menuSlot;
				    				DisguiseType mobDisguise = playerMenu.getMobDisgTypeMenuArr().get(playerPos);
				    				playerMenu.setPageNo(1);
				    				mobManager.mobMenu(player, mobDisguise.toString());
		    					}
	    					}
	    				}
	            		break;
					
					case 2:  //Adult/Baby Menu
						// The clicked top inventory is edited in place rather than reopened, so no
						// close event fires and the menu state stays as it is.
						mobSubMenuInv = event.getInventory();
						if (menuSlot == adultBabyMenuSlot) {
							// After each change, both the toggle and the confirm item at slot 13
							// are rebuilt, because the confirm lore lists the current choices.
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
						}
            			break;
						
					case 3:  //Powered/Unpowered Menu
						mobSubMenuInv = event.getInventory();
						if (menuSlot == poweredNotMenuSlot) {
							playerMenu.flipPowered();
	            			mobSubMenuItem = getPoweredNotItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(poweredNotMenuSlot, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
						}
            			break;	

					case 4:  //Adult, Saddle, Armor and Chest Menu
						mobSubMenuInv = event.getInventory();
						switch (menuSlot) {
							case adultBabyMenuSlot2:
								playerMenu.flipAdult();
	            				mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case saddledNotMenuSlot:
								playerMenu.flipSaddled();
	            				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(saddledNotMenuSlot, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case horseArmorMenuSlot:
								// Right click steps forward and left click steps back through four
								// armour values, wrapping: from 3, right gives 0; from 0, left
								// gives 3. Other click types keep the value but still redraw.
								newParm = playerMenu.getArmor();
	            				if (event.getClick().isRightClick()) {
	            					newParm = (newParm + 1) % 4;
	            				}
	            				else
		            				if (event.getClick().isLeftClick()) {
		            					// Java's % keeps the sign of the left operand, so (0 - 1)
		            					// % 4 is -1, which the next line lifts to 3.
		            					newParm = (newParm - 1) % 4;
		            				}
	            				if (newParm<0) newParm += 4;
	            				playerMenu.setArmor(newParm);
	            				
	            				mobSubMenuItem = getHorseArmorItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(horseArmorMenuSlot, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
								break;
							case chestNotMenuSlot:
								playerMenu.flipChest();
	            				mobSubMenuItem = getChestNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(chestNotMenuSlot, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
			            		break;
						}
						break;
				// The horse menu has the donkey options apart from the chest, plus style (five
				// values) and colour (seven values).
				case 6:  //Adult, Saddle, Armor, Style and Colour Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	           				mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case saddledNotMenuSlot:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(saddledNotMenuSlot, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case horseArmorMenuSlot:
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
			           		mobSubMenuInv.setItem(horseArmorMenuSlot, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case horseStyleMenuSlot:
		           			newParm = playerMenu.getHorseStyle();
		           			if (event.getClick().isRightClick()) {
		           				// Style cycles through five values, and colour below through
		           				// seven, wrapping the same way as armour.
		           				newParm = (newParm + 1) % 5;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 5;
		           			}
		           			if (newParm<0) newParm += 5;
		           			playerMenu.setHorseStyle(newParm);
		           				
		           			mobSubMenuItem = getHorseStyleItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(horseStyleMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);									
							break;
						case horseColorMenuSlot:
		           			newParm = playerMenu.getHorseColor();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 7;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 7;
		           			}
		           			if (newParm<0) newParm += 7;
		           			playerMenu.setHorseColor(newParm);
		           				
		           			mobSubMenuItem = getHorseColorItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(horseColorMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
							
				// The llama menu has adult, colour (four values), saddle (seventeen values) and
				// chest.
				case 7:  //Llama Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case llamaColorMenuSlot:
		           			newParm = playerMenu.getLlamaColor();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 4;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 4;
		           			}
		           			if (newParm<0) newParm += 4;
		           			playerMenu.setLlamaColor(newParm);
		           				
		           			mobSubMenuItem = getLlamaColorItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(llamaColorMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case llamaSaddleMenuSlot:
		           			newParm = playerMenu.getLlamaSaddle();
		           			if (event.getClick().isRightClick()) {
		           				// This cycles through 17 values, 0 (not saddled) to 16.
		           				newParm = (newParm + 1) % 17;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 17;
		           			}
		           			if (newParm<0) newParm += 17;
		           			playerMenu.setLlamaSaddle(newParm);
		           				
		           			mobSubMenuItem = getLlamaSaddleItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(llamaSaddleMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
							
						case chestNotMenuSlot:
							playerMenu.flipChest();
	            				mobSubMenuItem = getChestNotItem(strUtils, playerMenu);
			            		mobSubMenuInv.setItem(chestNotMenuSlot, mobSubMenuItem);
			            		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			            		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				// Size is clamped, not wrapped: right click stops at 100 and left click at 1.
				case 8:  //Size Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case sizeMenuSlot:
	           				newParm = playerMenu.getSize();
	           				if (event.getClick().isRightClick()) {
	           					if (++newParm > 100) newParm = 100;
	           				}
	           				else
		           				if (event.getClick().isLeftClick()) {
		           					if (--newParm < 1) newParm = 1;
		           				}
	           				playerMenu.setSize(newParm);
	           				
	           				mobSubMenuItem = getSizeItem(strUtils, playerMenu);
	           				mobSubMenuInv.setItem(sizeMenuSlot, mobSubMenuItem);
	           				mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	           				mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
				// Ocelot type cycles through four values.
				case 9:  //Ocelot Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case ocelotTypeMenuSlot:
		           			newParm = playerMenu.getOcelot();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 4;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 4;
		           			}
		           			if (newParm<0) newParm += 4;
		           			playerMenu.setOcelot(newParm);
		           				
		           			mobSubMenuItem = getOcelotTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(ocelotTypeMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				case 10:  //Adult and Saddle Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case saddledNotMenuSlot:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(saddledNotMenuSlot, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				// Rabbit type cycles through seven values.
				case 11:  //Rabbit Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case rabbitTypeMenuSlot:
		           			newParm = playerMenu.getRabbit();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 7;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 7;
		           			}
		           			if (newParm<0) newParm += 7;
		           			playerMenu.setRabbit(newParm);
		           				
		           			mobSubMenuItem = getRabbitTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(rabbitTypeMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				// Sheep colour cycles through sixteen values, using the shared colour field.
				case 12:  //Adult and Colour Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case colorTypeMenuSlot:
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
		           				
		           			mobSubMenuItem = getColorTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(colorTypeMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				// Same adult, saddle and armour handling as the donkey menu, without the chest.
				case 13:  //Adult, Saddle and Armor Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case saddledNotMenuSlot:
							playerMenu.flipSaddled();
	           				mobSubMenuItem = getSaddledNotItem(strUtils, playerMenu);
			           		mobSubMenuInv.setItem(saddledNotMenuSlot, mobSubMenuItem);
			           		mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
			           		mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						case horseArmorMenuSlot:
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
		           			mobSubMenuInv.setItem(horseArmorMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
					}
					break;
					
				// Profession cycles through six values. The villager and zombie villager share
				// this menu.
				case 14:  //Villager Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case villagerTypeMenuSlot:
		           			newParm = playerMenu.getVillager();
		           			if (event.getClick().isRightClick()) {
		           				newParm = (newParm + 1) % 6;
		           			}
		           			else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 6;
		           			}
		           			if (newParm<0) newParm += 6;
		           			playerMenu.setVillager(newParm);
		           				
		           			mobSubMenuItem = getVillagerTypeItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(villagerTypeMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						}
	           			break;
	           			
				case 15:  //Adult, Collar, Tamed and Angry Menu
					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case adultBabyMenuSlot2:
							playerMenu.flipAdult();
	            			mobSubMenuItem = getAdultBabyItem(strUtils, playerMenu);
	            			mobSubMenuInv.setItem(adultBabyMenuSlot2, mobSubMenuItem);
	            			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
	            			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case collarColorMenuSlot:
	           				// The collar uses the same colour field as the sheep menu; wolfMenu
	           				// sets it to red when it opens.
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
		           			mobSubMenuInv.setItem(collarColorMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           			case tamedNotMenuSlot:
	           				// Tamed and angry are plain on/off toggles, each redrawn with the
	           				// confirm item.
	           				playerMenu.flipTamed();
	           				
	           				mobSubMenuItem = getTamedNotItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(tamedNotMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
	           				break;
	           				
	           			case angryNotMenuSlot:
							playerMenu.flipAngry();	           				
	           				mobSubMenuItem = getAngryNotItem(strUtils, playerMenu);
		           			mobSubMenuInv.setItem(angryNotMenuSlot, mobSubMenuItem);
		           			mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
		           			mobSubMenuInv.setItem(13, mobSubMenuItem);
							break;
						}
					
					break;
					
				// Parrot variant cycles through five values. This menu has no adult toggle.
				case 16: //Variant Menu
 					mobSubMenuInv = event.getInventory();
					switch (menuSlot) {
						case variantMenuSlot:
	           				newParm = playerMenu.getVariant();
	           				if (event.getClick().isRightClick()) {
	           					newParm = (newParm + 1) % 5;
	           				}
	           				else
		           				if (event.getClick().isLeftClick()) {
		           					newParm = (newParm - 1) % 5;
		           				}
	           				if (newParm < 0) newParm += 5;
	           				playerMenu.setVariant(newParm);
	           				
	           				mobSubMenuItem = getVariantItem(strUtils, playerMenu);
	           				mobSubMenuInv.setItem(variantMenuSlot, mobSubMenuItem);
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
            	maxRows = menuLen / 9 + 1;  // the list fills slots 1 to menuLen
            	
            	// Because the list starts at slot 1, the row count uses menuLen / 9 + 1. 44 items
            	// need 5 rows with navigation from 45, and 12 items on a last page need 2 rows
            	// with navigation from 18.
            	int exitItemSlot = maxRows*9+exitMenuOfs;
            	int returnItemSlot = maxRows*9+returnMenuOfs;
            	prevMenuSlot = maxRows*9+prevMenuOfs;
            	nextMenuSlot = maxRows*9+nextMenuOfs;
            	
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
				// The page count here is the plugin-wide one, last written by itemMenu.
				if (pageNoItem < numItemMenus && menuSlot == nextMenuSlot) {
					closeInventory(player, "item", 1, pageNoItem + 1);
				    itemMenu(player);	
				    break;
				}
				// Slot 0 holds the amount item. The amount is clamped to 1..255, and only that
				// item is redrawn, since this menu has no confirm item.
				if (menuSlot == amountMenuSlot) {  // Amount of items in the disguise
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
					itemMenuInv.setItem(amountMenuSlot, amountItem);
					break;
				}
				// Items occupy slots 1 to menuLen, so the entry index subtracts one. Page 2 starts
				// at offset 44, and slot 1 there picks entry 44.
				if (menuSlot <= menuLen) {
					closeInventory(player, null, 0, 0);
					int itemPos = playerMenu.getPlayerPos() + menuSlot - 1;
					// A clone is stored, so later changes to the chosen item don't touch the
					// shared list entry.
					ItemStack item = holdItemList.get(itemPos).clone();
					playerMenu.setItem(item);
					// Choosing an item applies the disguise at once; itemMenu set the mob type to
					// ITEM when it drew the page.
					setMobDisguise(player, playerMenu);
				}
				break;
            	
            case "fallingblock":
            	int pageNoFB = playerMenu.getPageNo();
            	
            	menuLen = playerMenu.getMenuLen();
            	maxRows = menuLen / 9 + 1;  // the list fills slots 1 to menuLen
            	
            	// The falling block layout mirrors the item menu: coordinates toggle at slot 0,
            	// blocks from slot 1, and the same row formula for the navigation row.
            	int exitFallingBlockSlot = maxRows*9+exitMenuOfs;
            	int returnFallingBlockSlot = maxRows*9+returnMenuOfs;
            	prevMenuSlot = maxRows*9+prevMenuOfs;
            	nextMenuSlot = maxRows*9+nextMenuOfs;
            	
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
				// numBlockMenus is the plugin-wide count written by fallingBlockMenu.
				if (pageNoFB < numBlockMenus && menuSlot == nextMenuSlot) {
					closeInventory(player, "fallingblock", 1, pageNoFB + 1);
				    fallingBlockMenu(player);	
				    break;
				}				
				// The coordinates toggle only redraws itself. fallingBlockMenu sets it back to
				// false whenever it draws a page.
				if (menuSlot == coordsMenuSlot) {
					playerMenu.flipCoords();
	            	ItemStack fbMenuItem = getAllBlockCoordsItem(strUtils, playerMenu);
	            	fallBlockMenuInv.setItem(coordsMenuSlot, fbMenuItem);
					break;
				}
				if (menuSlot <= menuLen) {
					closeInventory(player, null, 0, 0);
					// Slot to index the same way as in the item menu, but into blockItemList.
					int fallingBlockPos = playerMenu.getPlayerPos() + menuSlot - 1;
					ItemStack fallingBlockItem = blockItemList.get(fallingBlockPos).clone();
					playerMenu.setItem(fallingBlockItem);
					setMobDisguise(player, playerMenu);
				}
				break;
				
            case "holding":
		    	int pageNoHold = playerMenu.getPageNo();
            	
    			menuLen = playerMenu.getMenuLen();
    			// Holding entries start at slot 0, so this branch uses the player list row formula
    			// rather than the item menu one.
    			maxRows = (menuLen - 1) / 9 + 1;
                
    			exitPlayerSlot = maxRows*9 + exitMenuOfs;
    			returnPlayerSlot = maxRows*9 + returnMenuOfs;
    			prevMenuSlot = maxRows*9 + prevMenuOfs;
    			nextMenuSlot = maxRows*9 + nextMenuOfs;

    			// The holding type was stored by holdingMenu. It is passed on to redraw pages of
    			// the same type.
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

    			// Compared with the plugin-wide numHoldMenus, written by holdingMenu.
    			if (pageNoHold < numHoldMenus && menuSlot == nextMenuSlot) {
				    closeInventory(player, "holding", 1, pageNoHold + 1);
				    holdingMenu(player, mType);	
				    break;
				}				

    			// Slot to index without the minus one used in the item menu, because entries start
    			// at slot 0.
    			if (menuSlot < menuLen) {
    				closeInventory(player, null, 0, 0);
    				int holdItemPos = playerMenu.getPlayerPos() + menuSlot;
 				    playerMenu.setItem(blockItemList.get(holdItemPos));
    				setMobDisguise(player, playerMenu);
    			}
    			break;
                
    		case "armorstand":
            	// The armor stand menu stores a length of 9, so exit, confirm and return land on
            	// 9, 13 and 17.
            	menuLen = playerMenu.getMenuLen();
    			maxRows = (menuLen - 1) / 9 + 1;
    			
    			exitPlayerSlot = maxRows*9+exitMenuOfs;
    			returnPlayerSlot = maxRows*9+returnMenuOfs;
    			confirmMobSlot = maxRows*9 + confirmMenuOfs;
    			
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
            	
    			// Slot 0 toggles the arms flag and refreshes both that item and the confirm lore.
    			if (menuSlot == armsNotMenuOfs) {
   					playerMenu.flipArms();
   					mobSubMenuItem = getArmsNotItem(strUtils, playerMenu);
   					armorStandMenuInv.setItem(armsNotMenuOfs, mobSubMenuItem);
   					mobSubMenuItem = getConfirmItem(strUtils, playerMenu, player);
   					armorStandMenuInv.setItem(13, mobSubMenuItem);
   					break;
        		}
    			
    			// Confirm closes the menu and applies the ARMOR_STAND disguise with the current
    			// arms setting.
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
     * Ends the current menu and records the next one: its name, its sub menu number and, when
     * positive, its page.
     */
    public void closeInventory(Player player, String menuName, int menuNumber, int pageNo) {
    	PlayerMenu pm = playerMenuInfo.get(player);
   		// The flag is raised around player.closeInventory() so that the close event this call
   		// fires is treated by OnInventoryClose as a menu switch, and the menu name is not cleared.
   		// It is lowered again after, so a later Escape still counts as the player's own close.
   		if (pm.getMenu() != null) {
   			pm.setCloseFlag(true);
   			player.closeInventory();
   			pm.setCloseFlag(false);
   		}
   		// Stored after the close, so the close event above only ever sees the old menu. A null
   		// name means no menu is open, and clicks are then ignored.
   		pm.setMenu(menuName);
   		pm.setPlayerMenuNo(menuNumber);
   		// A page of 0 keeps the stored page. holdingMenu relies on this, so the page set by its
   		// caller survives holdingMenu's own call here.
   		if (pageNo > 0) {
   			pm.setPageNo(pageNo);
   		}
    }
    
    @EventHandler
    public void OnInventoryClose(InventoryCloseEvent event)
    {
        // Runs for every inventory a player closes, menu or not, so a plain chest closing also
        // clears the stored menu name.
        Player player = (Player)event.getPlayer();
        // Players without an entry are skipped.
        if (playerMenuInfo.containsKey(player)) {
            PlayerMenu pm = playerMenuInfo.get(player);
            // Without the flag, the player closed the menu themselves; the name is cleared, so
            // later clicks are ignored.
            if (!pm.getCloseFlag()) {
            	pm.setMenu(null);
            }
            pm.setCloseFlag(false);

        }
    }

	
	/*******************   Menu Options    ********************************/ 

   // Loads the menu keys, titles, labels and items from the config for the given player
   public void getMenuOptions(Player player) {
      // A formatter with no player, since the items built here are shared by every viewer.
      StringUtils strUtils = new StringUtils();

      String playerName = "";
      // Called with null from onEnable, which leaves the name empty for every
      // ConfigUtils.getItemStack call below.
      if (player != null) {
         playerName = player.getName();
      }

      // Get menu options - Main menu first
      mainMenuKey = "MainMenu";
      
      // Sub menu paths from main menu
      playerMenuKey = mainMenuKey + "." + "PlayerMenu";
      // All sub menu paths hang off the main menu key; for example, the mob sub menus use
      // MainMenu.MobMenu.MobSubMenu.
      mobMenuKey = mainMenuKey + "." + "MobMenu";
      MobSubMenuKey = mobMenuKey + "." + "MobSubMenu";
      armorStandMenuKey = mainMenuKey + "." + "ArmorStandMenu";
      fallingBlockMenuKey = mainMenuKey + "." + "FallingBlockMenu";
      itemMenuKey = mainMenuKey + "." + "ItemMenu";
      holdingMenuKey = mainMenuKey + "." + "HoldingMenu";
      
      // Title of the main menu 
      mainMenuTitle = strUtils.formatLine(ConfigUtils.getConfStr(mainMenuKey + "." + "MenuTitle")).getFmtStr();

      // Look up player menu item - From main menu
      String playerMenuItemPath = mainMenuKey + "." + "PlayerMenuItem";
      // Look up player menu name - From main menu
      String playerMenuLabelPath = mainMenuKey + "." + "PlayerMenuLabel";
      // Each main menu entry has a label path and an item path. The label is formatted first and
      // passed in as the item's label.
      String playerMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(playerMenuLabelPath)).getFmtStr();
      playerMenuItem = ConfigUtils.getItemStack(playerMenuItemPath, playerName, playerName, playerMenuLabel);
      // Look up player sub menu options
      playerItemName = ConfigUtils.getConfStr(playerMenuKey + "." + "ItemName");
      // The player list head name and lore stay raw here; playerMenu formats them per entry.
      playerItemLabel = ConfigUtils.getConfStr(playerMenuKey + "." + "ItemLabel");
      
      // Look up mob menu item
      String mobMenuItemPath = mainMenuKey + "." + "MobMenuItem";
      // Look up mob menu name
      String mobMenuLabelPath = mainMenuKey + "." + "MobMenuLabel";
      String mobMenuLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobMenuLabelPath)).getFmtStr();
      mobMenuItem = ConfigUtils.getItemStack(mobMenuItemPath, playerName, playerName, mobMenuLabel);
      // Look up mob sub menu options
      mobItemName = ConfigUtils.getConfStr(mobMenuKey + "." + "ItemName");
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
      // Exit item path of the main menu. Each other menu reads its own ExitItem under its own key.
      exitItemPath = mainMenuKey + "." + "ExitItem";
      exitItem = ConfigUtils.getItemStack(exitItemPath, playerName, playerName, exitLabel);

      // Look up player sub menu items
      String playerMenuNextPgItemPath = playerMenuKey + "." + "NextPageItem";
      // Player list navigation items: next, previous, exit and return each have an item path and a
      // label under the player menu key.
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
      // All mob sub menus share one exit item and one return item, read from the sub menu key.
      String mobSubMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(MobSubMenuKey + "." + "ExitLabel")).getFmtStr();
      mobSubMenuExitItem = ConfigUtils.getItemStack(mobSubMenuExitItemPath, playerName, playerName, mobSubMenuExitItemLabel);

      String mobSubMenuReturnItemPath = MobSubMenuKey + "." + "ReturnItem";
      String mobSubMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(MobSubMenuKey + "." + "ReturnLabel")).getFmtStr();
      mobSubMenuReturnItem = ConfigUtils.getItemStack(mobSubMenuReturnItemPath, playerName, playerName, mobSubMenuReturnItemLabel);

      // Look up holding menu items
      String holdMenuExitItemPath = holdingMenuKey + "." + "ExitItem";
      // Holding menu items are read from the holding key, even though the holding menu has no slot
      // of its own in the main menu.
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
      // Armor stand menu exit and return items.
      String armorMenuExitItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(armorStandMenuKey + "." + "ExitLabel")).getFmtStr();
      armorMenuExitItem = ConfigUtils.getItemStack(armorMenuExitItemPath, playerName, playerName, armorMenuExitItemLabel);

      String armorMenuReturnItemPath = armorStandMenuKey + "." + "ReturnItem";
      String armorMenuReturnItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(armorStandMenuKey + "." + "ReturnLabel")).getFmtStr();
      armorMenuReturnItem = ConfigUtils.getItemStack(armorMenuReturnItemPath, playerName, playerName, armorMenuReturnItemLabel);

      // Look up falling block menu items
      String fallBlockMenuExitItemPath = fallingBlockMenuKey + "." + "ExitItem";
      // Falling block menu exit, return and page items.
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
      // Item menu exit, return and page items.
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

	
	/*******************   Mob, Item and Player Lists - Main Menu    ********************************/ 

	public void fetchMobNames() {
		// Walks the types from getMobTypes. Keys are each type's toString(), the same form mobMenu
		// looks up, while setMobDisguise looks the name up by the lower-cased type.
		for (int mobInd = 0; mobInd < mobDisgTypeArr.size(); mobInd++) {
			String mobKey = mobDisgTypeArr.get(mobInd).toString();
			String mobType = ConfigUtils.getConfStr("MobTypes." + mobKey);
			// A non-empty value is split on commas, and the first field, with quotes removed,
			// becomes the display name. A value with exactly two fields gives its second field as
			// the head; any other count keeps the whole value, quotes included, as the head. So
			// A,B gives name A and head B, and A alone gives A for both.
			if (!mobType.equals("")) {
				String[] mobDetails = mobType.split(",");
				mobNames.put(mobKey, mobDetails[0].replace("\"", ""));
				if (mobDetails.length == 2) {
					mobSkulls.put(mobKey, mobDetails[1].replace("\"", ""));
				} else {
					mobSkulls.put(mobKey, mobType);
				}
			} else {
				// Without a config value, the key is shown with only its first letter capitalised,
				// so a key PIG becomes Pig, and the key itself is used as the head.
				mobNames.put(mobKey, mobKey.substring(0, 1).toUpperCase() + mobKey.substring(1).toLowerCase());
				mobSkulls.put(mobKey, mobKey);
			}
		}
		// The count covers the whole static map, which keeps entries from any earlier call.
		if (mobNames.size() > 0) {
			console.sendMessage(Messages.getMessage("mobnamesinfo", mobNames.size()));
		}
	}
	
	public void getMobTypes() {
		mobDisgTypeArr = new ArrayList<DisguiseType>();
		// Keeps living types only: object and player types are dropped, as are types iDisguise
		// reports as unavailable.
		for (DisguiseType mobType : DisguiseType.values()) {
			if ((!mobType.isObject() && !mobType.isPlayer()) && mobType.isAvailable())
				mobDisgTypeArr.add(mobType);
		}
		// Object types from itemDisguises are appended after the living ones, so they appear at
		// the end of the mob list.
		for (itemDisguises itemDisguise : itemDisguises.values()) {
			DisguiseType disguiseType = itemDisguise.toType();
			if (disguiseType.isAvailable()) {
				mobDisgTypeArr.add(disguiseType);
			}
		}
		console.sendMessage(Messages.getMessage("mobtypeinfo", mobDisgTypeArr.size()));
	}
	
	public void loadHoldingItems() {
		holdItemList = new ArrayList<ItemStack>();
		// The keys under HoldItemList name versions. Only sections whose readable form passes
		// ConfigUtils.checkHigher are loaded.
		String[] holdItemVers = ConfigUtils.getSectionKeys("HoldItemList");
		for (String holdItemVer : holdItemVers) {
			String configVer = ConfigUtils.toReadable(holdItemVer);
			if (ConfigUtils.checkHigher(configVer)) {
				String[] holdList = ConfigUtils.getConfStringArr("HoldItemList." + holdItemVer);
				for (String holdLine : holdList) {
					// Each line reads MATERIAL[:data][,display name]. For example, stone:2,My
					// Stone gives material STONE, data 2 and name My Stone; without a name, the
					// material name is used.
					String[] holdItemStr = holdLine.split(",");
					String[] holdItemNames = holdItemStr[0].split(":");
					Short holdItemData = 0;
					if (holdItemNames.length == 2)
						holdItemData = Short.valueOf(holdItemNames[1]);
					Material holdMat = Material.valueOf(holdItemNames[0].toUpperCase());
					String holdName = holdMat.toString();
					if (holdItemStr.length ==2) {
						holdName = holdItemStr[1];
					}
					ItemStack holdItem;
					if (holdMat == Material.AIR) {
						// Air can't be shown as an item, so it is stored as STONE with damage 255.
						// setMobDisguise treats STONE whose data byte reads -1, which is
						// (byte)255, as the empty choice.
						holdItem = new ItemStack(Material.STONE, 1, (short)255);
					} else {
						holdItem = new ItemStack(holdMat, 1, holdItemData);
					}
					ItemMeta holdMeta = holdItem.getItemMeta();
					// The display name set here is read back by the menus as each entry's item
					// type.
					holdMeta.setDisplayName(holdName);
					holdItem.setItemMeta(holdMeta);
					holdItemList.add(holdItem);
				}
			}
		}
		console.sendMessage(Messages.getMessage("holditeminfo", holdItemList.size()));
	}
	
	public void loadBlockItems() {
		blockItemList = new ArrayList<ItemStack>();
		// Keeps clones of entries whose material is a block, in list order. The STONE marker for
		// air counts as a block and is kept.
		for (ItemStack holdItem : holdItemList) {
			Material holdMat = holdItem.getType();
			if (holdMat.isBlock()) {
				blockItemList.add(holdItem.clone());
			}
		}
		console.sendMessage(Messages.getMessage("blockiteminfo", blockItemList.size()));
	}
	
	public void getOfflinePlayerList() {
		// Starts the list anew, so a reload lists each player once, and skips players whose name is null.
		playerList.clear();
		for (OfflinePlayer tmpPlayer : plugin.getServer().getOfflinePlayers()) {
			if (tmpPlayer.getName() != null) {
				playerList.add(new PlayerList(tmpPlayer));
			}
		}
		
		// Sorted once here; playerMenu keeps this order when it filters.
		Collections.sort(playerList, PlayerList.sortByName);
		console.sendMessage(Messages.getMessage("playerinfo", playerList.size()));
	}
	
	public void mainMenu(Player player) {
		StringUtils strUtils = new StringUtils(player);
		// mainMenu sets the menu name itself but not the number or page, which callers set through
		// closeInventory.
		playerMenuInfo.get(player).setMenu("main");
		String unDisguiseLabel = strUtils.formatLine(ConfigUtils.getConfStr(mainMenuKey + "." + "UnDisguiseLabel")).getFmtStr();
		unDisguiseItemPath = mainMenuKey + "." + "UnDisguiseItem";
		// Rebuilt with the viewer's name on every call, and kept in the shared field.
		unDisguiseItem = ConfigUtils.getItemStack(unDisguiseItemPath, player.getName(), player.getName(), unDisguiseLabel);
		// Two rows of nine: categories and undisguise on the top row, exit at 13, and optional
		// filler in the rest of the second row.
		Inventory mainMenuInv = Bukkit.createInventory(player, mainMenuSize, mainMenuTitle);
		if (player.hasPermission("iDisguiseGui.player") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(playerMenuSlot, playerMenuItem);
		if (player.hasPermission("iDisguiseGui.mob") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(mobMenuSlot, mobMenuItem);
		if (player.hasPermission("iDisguiseGui.fallingblock") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(fallingBlockMenuSlot, fallingBlockMenuItem);
		if (player.hasPermission("iDisguiseGui.item") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(itemMenuSlot, itemMenuItem);
        if (player.hasPermission("iDisguiseGui.armorstand") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(armorStandMenuSlot, armorStandMenuItem);
        if (player.hasPermission("iDisguiseGui.boat") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(boatMenuSlot, boatMenuItem);
        if (player.hasPermission("iDisguiseGui.endercrystal") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(enderCrystalMenuSlot, enderCrystalMenuItem);
        if (player.hasPermission("iDisguiseGui.minecart") || player.hasPermission("iDisguiseGui.admin"))
          mainMenuInv.setItem(mineCartMenuSlot, mineCartMenuItem);
		if (player.hasPermission("iDisguiseGui.undisguise") || player.hasPermission("iDisguiseGui.admin"))
		  mainMenuInv.setItem(unDisguiseSlot, unDisguiseItem);
		mainMenuInv.setItem(exitMainSlot, exitItem);
		// A top-level config item. When it resolves to air, no filler is placed.
		ItemStack navRowItem = ConfigUtils.getItemStack("MainMenuNavEmptyItem", "", "", " ");
		if (navRowItem.getType() != Material.AIR && navRowItem != null) {
			// Filler goes only into empty slots of the second row, so the exit item placed earlier
			// is kept.
			for (int navSlot = 9; navSlot < mainMenuSize; navSlot++) {
				if (mainMenuInv.getItem(navSlot) == null)
					mainMenuInv.setItem(navSlot, navRowItem);
			}
		}
		player.openInventory(mainMenuInv);
	}

	
	/*******************   Apply Disguise    ********************************/ 

	public void setMobDisguise(final Player p, PlayerMenu playerMenu) {
        // Summary of the chosen options for the result message. Boat, end crystal and the default
        // branch never set it, so it keeps this empty literal for them.
        String submenu = "";
        boolean rv = false;

        // The type must already be set in PlayerMenu. It is upper-cased so the switch below
        // matches it in any case.
        String mobType = playerMenu.getMobType().toUpperCase();

        StringUtils stringUtils = new StringUtils(p);

        // Make the disguise...
        try {
            Disguise mobDisguise;

            switch (mobType) {
                case "PIG":
                    // Summaries use & colour codes: gold bold for each value and green for the
                    // separating comma, as in &6&l<age>&a, &6&l<saddle>.
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString();

                    PigDisguise pigDisguise = new PigDisguise();
                    pigDisguise.setAdult(playerMenu.getAdult());
                    pigDisguise.setSaddled(playerMenu.getSaddled());

                    // The boolean from api.disguise selects the ok or fail message after the
                    // switch.
                    rv = api.disguise(p, pigDisguise);

                    break;

                case "WOLF":
                    // The formatter's item type is set before a label template is formatted, so
                    // the formatted label can carry the current colour.
                    stringUtils.setItemType(playerMenu.getColorString());
                    String wolfCollarLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"CollarColorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + wolfCollarLabel +
                            "&a, &6&l" + playerMenu.getTamedString() + "&a, &6&l" + playerMenu.getAngryString();

                    WolfDisguise wolfDisguise = new WolfDisguise();
                    wolfDisguise.setAdult(playerMenu.getAdult());
                    wolfDisguise.setCollarColor(playerMenu.getColorType());
                    wolfDisguise.setTamed(playerMenu.getTamed());
                    wolfDisguise.setAngry(playerMenu.getAngry());

                    rv = api.disguise(p, wolfDisguise);
                    break;

                case "SHEEP":
                    stringUtils.setItemType(playerMenu.getColorString());
                    String sheepColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"ColorTypeItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + sheepColorLabel;

                    SheepDisguise sheepDisguise = new SheepDisguise();
                    sheepDisguise.setAdult(playerMenu.getAdult());
                    sheepDisguise.setColor(playerMenu.getColorType());

                    rv = api.disguise(p, sheepDisguise);
                    break;

                case "OCELOT":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getOcelotString();

                    OcelotDisguise ocelotDisguise = new OcelotDisguise();
                    ocelotDisguise.setAdult(playerMenu.getAdult());
                    ocelotDisguise.setCatType(playerMenu.getOcelotType());

                    rv = api.disguise(p, ocelotDisguise);
                    break;

                case "CREEPER":
                    submenu = "&6&l" + playerMenu.getPoweredString();

                    CreeperDisguise creeperDisguise = new CreeperDisguise();
                    creeperDisguise.setPowered(playerMenu.getPowered());

                    rv = api.disguise(p, creeperDisguise);
                    break;

                case "RABBIT":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getRabbitString();

                    RabbitDisguise rabbitDisguise = new RabbitDisguise();
                    rabbitDisguise.setAdult(playerMenu.getAdult());
                    rabbitDisguise.setRabbitType(playerMenu.getRabbitType());

                    rv = api.disguise(p, rabbitDisguise);
                    break;

                case "PARROT":
                    stringUtils.setItemType(playerMenu.getVariantString());
                    submenu = "&6&l" + stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"VariantItemLabel")
                    ).getFmtStr();

                    // The variant is read from PlayerMenu as the iDisguise enum and put into the
                    // disguise.
                    ParrotDisguise.Variant variantType = playerMenu.getVariantType();

                    ParrotDisguise parrotDisguise = new ParrotDisguise();
                    parrotDisguise.setVariant(variantType);

                    rv = api.disguise(p, parrotDisguise);
                    break;

                case "VILLAGER":
                case "ZOMBIE_VILLAGER":
                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getVillagerString();

                    // Villager and zombie villager share the summary; only the disguise class
                    // differs.
                    if (mobType.equals("ZOMBIE_VILLAGER")) {
                        ZombieVillagerDisguise zombieVillagerDisguise = new ZombieVillagerDisguise();
                        zombieVillagerDisguise.setAdult(playerMenu.getAdult());
                        zombieVillagerDisguise.setProfession(playerMenu.getVillagerType());

                        rv = api.disguise(p, zombieVillagerDisguise);
                        break;
                    }
                    VillagerDisguise villagerDisguise = new VillagerDisguise();
                    villagerDisguise.setAdult(playerMenu.getAdult());
                    villagerDisguise.setProfession(playerMenu.getVillagerType());

                    rv = api.disguise(p, villagerDisguise);
                    break;

                case "ZOMBIE":
                case "HUSK":
                case "CHICKEN":
                case "COW":
                case "MUSHROOM_COW":
                case "POLAR_BEAR":
                case "PIG_ZOMBIE":
                    submenu = "&6&l" + playerMenu.getAdultString();

                    // Builds the type from the upper-cased string, so the string must equal a
                    // DisguiseType constant name. Otherwise valueOf throws, and the catch below
                    // reports failure.
                    AgeableDisguise mobDisguiseAge = new AgeableDisguise(DisguiseType.valueOf(mobType));
                    mobDisguiseAge.setAdult(playerMenu.getAdult());

                    rv = api.disguise(p, mobDisguiseAge);
                    break;

                case "MAGMA_CUBE":
                case "SLIME":
                    // The size reaches the label through the formatter's item type.
                    stringUtils.setItemType(String.valueOf(playerMenu.getSize()));
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"SizeItemLabel")
                    ).getFmtStr();

                    SizedDisguise sizeDisguise = new SizedDisguise(DisguiseType.valueOf(mobType));
                    sizeDisguise.setSize(playerMenu.getSize());

                    rv = api.disguise(p, sizeDisguise);
                    break;

                case "ENDERMAN":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(holdingMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    // Holds the block picked in the holding menu.
                    ItemStack endermanItem = playerMenu.getItem();

                    EndermanDisguise endermanDisguise = new EndermanDisguise();
                    // For the air marker from loadHoldingItems, STONE with data -1, no block is
                    // set; any other entry sets both block and data.
                    if (endermanItem.getType() != Material.STONE || endermanItem.getData().getData() != (byte)(-1)) {
                        endermanDisguise.setBlockInHand(endermanItem.getType());
                        endermanDisguise.setBlockInHandData(endermanItem.getData().getData());
                    }
                    rv = api.disguise(p, endermanDisguise);
                    break;

                case "FALLING_BLOCK":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(fallingBlockMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    stringUtils.setItemType(playerMenu.getCoordsString());
                    // The coordinates string is appended after the block label.
                    submenu += ", &6&l" + playerMenu.getCoordsString();

                    ItemStack fallblockItem = playerMenu.getItem();

                    FallingBlockDisguise fallingBlockDisguise = new FallingBlockDisguise();
                    // The same marker becomes Material.AIR for the falling block.
                    if (fallblockItem.getType() == Material.STONE && fallblockItem.getData().getData() == (byte)(-1)) {
                        fallingBlockDisguise.setMaterial(Material.AIR);
                    } else {
                        fallingBlockDisguise.setMaterial(fallblockItem.getType());
                        fallingBlockDisguise.setData(fallblockItem.getData().getData());
                    }
                    fallingBlockDisguise.setOnlyBlockCoordinates(playerMenu.getCoords());

                    rv = api.disguise(p, fallingBlockDisguise);
                    break;

                case "ITEM":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(itemMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    stringUtils.setItemType(String.valueOf(playerMenu.getSize()));
                    submenu += ", &6&lAmount: " + playerMenu.getSize();

                    ItemStack chosenItem = playerMenu.getItem();

                    ItemDisguise itemDisguise = new ItemDisguise();
                    if (chosenItem.getType() == Material.STONE && chosenItem.getData().getData() == (byte)(-1)) {
                        itemDisguise.setMaterial(Material.AIR);
                    } else {
                        itemDisguise.setMaterial(chosenItem.getType());
                        itemDisguise.setData(chosenItem.getData().getData());
                    }
                    // The amount comes from the size field, 1 to 255 as the item menu clamps it.
                    itemDisguise.setAmount(playerMenu.getSize());

                    rv = api.disguise(p, itemDisguise);
                    break;

                case "BOAT":
                case "ENDER_CRYSTAL":
                    // Built from the type name alone; submenu stays empty, which selects message 1
                    // or 2 below.
                    ObjectDisguise itemDisg = new ObjectDisguise(DisguiseType.valueOf(mobType));

                    rv = api.disguise(p, itemDisg);
                    break;

                case "MULE":
                case "DONKEY":
                    String horseArmorLabel;

                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, " + horseArmorLabel +
                            "&a, &6&l" + playerMenu.getChestString();

                    // Donkey and mule get the chest flag; the skeletal and undead horses below
                    // don't.
                    ChestedHorseDisguise chestedHorseDisguise = new ChestedHorseDisguise(DisguiseType.valueOf(mobType));
                    chestedHorseDisguise.setAdult(playerMenu.getAdult());
                    chestedHorseDisguise.setSaddled(playerMenu.getSaddled());
                    chestedHorseDisguise.setArmor(playerMenu.getArmorType());
                    chestedHorseDisguise.setHasChest(playerMenu.getChest());

                    rv = api.disguise(p, chestedHorseDisguise);
                    break;

                case "SKELETAL_HORSE":
                case "UNDEAD_HORSE":
                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, &6&l" + horseArmorLabel;

                    // Skeletal and undead horses use the plain HorseDisguise built from the type
                    // name.
                    HorseDisguise skeletalHorseDisguise = new HorseDisguise(DisguiseType.valueOf(mobType));
                    skeletalHorseDisguise.setAdult(playerMenu.getAdult());
                    skeletalHorseDisguise.setSaddled(playerMenu.getSaddled());
                    skeletalHorseDisguise.setArmor(playerMenu.getArmorType());

                    rv = api.disguise(p, skeletalHorseDisguise);
                    break;

                case "HORSE":
                    String horseColorLabel;
                    String horseStyleLabel;

                    stringUtils.setItemType(playerMenu.getArmorString());
                    horseArmorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseArmorItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getHorseStyleString());
                    horseStyleLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey + "." + "HorseStyleItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getHorseColorString());
                    horseColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"HorseColorItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + playerMenu.getSaddledString() +
                            "&a, &6&l" + horseArmorLabel +
                            "&a, &6&l" + horseStyleLabel +
                            "&a, &6&l" + horseColorLabel;

                    // Only the plain horse carries style and colour.
                    StyledHorseDisguise horseDisguise = new StyledHorseDisguise();
                    horseDisguise.setAdult(playerMenu.getAdult());
                    horseDisguise.setSaddled(playerMenu.getSaddled());
                    horseDisguise.setArmor(playerMenu.getArmorType());
                    horseDisguise.setStyle(playerMenu.getHorseStyleType());
                    horseDisguise.setColor(playerMenu.getHorseColorType());

                    rv = api.disguise(p, horseDisguise);
                    break;

                case "LLAMA":
                    String llamaColorLabel, llamaSaddleLabel;

                    stringUtils.setItemType(playerMenu.getLlamaColorString());
                    llamaColorLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"LlamaColorItemLabel")
                    ).getFmtStr();
                    stringUtils.setItemType(playerMenu.getLlamaSaddleString());
                    llamaSaddleLabel = stringUtils.formatLine(
                            ConfigUtils.getConfStr(MobSubMenuKey+"."+"LlamaSaddleItemLabel")
                    ).getFmtStr();

                    submenu = "&6&l" + playerMenu.getAdultString() +
                            "&a, &6&l" + llamaColorLabel +
                            "&a, &6&l" + llamaSaddleLabel +
                            "&a, &6&l" + playerMenu.getChestString();

                    // The llama gets colour, saddle and chest on top of age.
                    LlamaDisguise llamaDisguise = new LlamaDisguise();
                    llamaDisguise.setAdult(playerMenu.getAdult());
                    llamaDisguise.setColor(playerMenu.getLlamaColorType());
                    llamaDisguise.setSaddle(playerMenu.getLlamaSaddleType());
                    llamaDisguise.setHasChest(playerMenu.getChest());

                    rv = api.disguise(p, llamaDisguise);
                    break;

                case "MINECART":
                    stringUtils.setItemType(playerMenu.getItemName());
                    submenu = stringUtils.formatLine(
                            ConfigUtils.getConfStr(holdingMenuKey+"."+"ItemName")
                    ).getFmtStr();

                    ItemStack blockItem = playerMenu.getItem();

                    // The minecart handles the air marker like the enderman: no displayed block is
                    // set for it.
                    MinecartDisguise minecartDisguise = new MinecartDisguise();
                    if (blockItem.getType() != Material.STONE || blockItem.getData().getData() != (byte)(-1)) {
                        minecartDisguise.setDisplayedBlock(blockItem.getType());
                        minecartDisguise.setDisplayedBlockData(blockItem.getData().getData());
                    }

                    rv = api.disguise(p, minecartDisguise);
                    break;

                case "ARMOR_STAND":
                    stringUtils.setItemType(playerMenu.getArmsString());
                    submenu = "&6&l" + playerMenu.getArmsString();

                    ArmorStandDisguise armorStandDisg = new ArmorStandDisguise();
                    armorStandDisg.setShowArms(playerMenu.getArms());

                    rv = api.disguise(p, armorStandDisg);
                    break;

                default:
                    // Any other type gets a plain disguise without options
                    DisguiseType mobDisguiseType = DisguiseType.valueOf(mobType);
                    // Any other type string is turned into a DisguiseType and instantiated with
                    // default options.
                    mobDisguise = mobDisguiseType.newInstance();

                    rv = api.disguise(p, mobDisguise);
                    break;
            }

        } catch (Exception e) {
            // Any exception from building or applying the disguise is printed and reported as
            // failure.
            e.printStackTrace();
            rv = false;
        }

        int msgNo = 0;

        // Message keys end in 1 to 4: 1 or 3 for types not starting with a vowel, 2 or 4 for those
        // that do, and 3 or 4 when there is a summary. PIG with options gives mobdisgok3, and
        // ENDER_CRYSTAL gives mobdisgok2.
        if (submenu == "")
            msgNo = (mobType.matches("^[aAeEiIoOuU].*")) ? 2 : 1;
        else
            msgNo = (mobType.matches("^[aAeEiIoOuU].*")) ? 4 : 3;

        if (rv) {
            // The name is looked up with the type lower-cased; a type without that key passes null
            // into the message.
            p.sendMessage(
                    Messages.getMessage("mobdisgok" + msgNo, mobNames.get(mobType.toLowerCase()), submenu)
            );
        } else {
            p.sendMessage(
                    Messages.getMessage("mobdisgfail" + msgNo, mobNames.get(mobType.toLowerCase()), submenu)
            );
        }

	}

	
	/*******************   Player and Mob Menus    ********************************/ 

    public void playerMenu(Player player) {
        // The viewer's PlayerMenu must already exist.
        PlayerMenu playerMenu = playerMenuInfo.get(player);
        playerMenu.setMenu("player");
        
        // Get the menu number:
        int menuNo = playerMenu.getPageNo();
        
        // This formatter is created without the player, unlike the one in mobMenu.
        StringUtils strUtils = new StringUtils();
        strUtils.setMenuNum(menuNo);
        
        // Get the PlayerPermNode from the config:
        String playerPermNode = ConfigUtils.getConfStr("PlayerPermNode");
        
        ArrayList<PlayerList> playerListMenuArr = new ArrayList<PlayerList>();
    	for(PlayerList playerListItem: playerList) {
    		// Only players for whom the viewer holds <PlayerPermNode>.<name> are listed, so two
    		// viewers may see different lists and page counts.
    		if (player.hasPermission(playerPermNode + "." + playerListItem.getName())) {
    			playerListMenuArr.add(playerListItem);
    		}
    	}
    	
        // Get the total number of menus (45 items each) needed to hold the player list:
        int numPlayerMenus = Math.max(1, (playerListMenuArr.size() + playerMenuSize - 1) / playerMenuSize);
        // The page count is rounded up and is at least 1: 100 permitted players give (100 + 44) /
        // 45 = 3 pages, and an empty list still gives one page.
        playerMenu.setPlayerListMenuArr(playerListMenuArr);
        playerMenu.setNumPlayerMenus(numPlayerMenus);
        strUtils.setTotalMenus(numPlayerMenus);
        
        // Set other StringUtils fields:
        strUtils.setTotalItems(playerListMenuArr.size());
        
        String playerMenuTitle = ConfigUtils.getConfStr(playerMenuKey + "." + "MenuTitle");
        String playerMenuTitleStr = strUtils.formatLine(playerMenuTitle).getFmtStr();
                
        // Offset of this page's first entry; page 3 starts at entry 90.
        int playerListPos = (menuNo - 1) * playerMenuSize;
        
        // Store the playerListPos in PlayerMenu to use later:
        playerMenu.setPlayerPos(playerListPos);
        // Full pages hold 45 entries and the last page holds the rest, so page 3 of 100 holds 10.
        // A single page holds everything, possibly zero entries.
        int curMenuLen;
        if (numPlayerMenus > 1) {
        	if (menuNo == numPlayerMenus) {
        		curMenuLen = playerListMenuArr.size() - playerListPos;
        	} else {
        		curMenuLen = playerMenuSize;
        	}
        } else {
        	curMenuLen = playerListMenuArr.size();
        }
        
        playerMenu.setMenuLen(curMenuLen);
        
        // 10 entries need (10 - 1) / 9 + 1 = 2 rows, so the inventory has 27 slots with navigation
        // at 18 to 26. With zero entries, Java's truncating division gives 1 row and an 18-slot
        // inventory.
        int maxRows = ((curMenuLen - 1) / 9) + 1;
        int slotNo = 0;
        // One extra row at the bottom holds the navigation items:
        Inventory playerMenuInv = Bukkit.createInventory(player, ((maxRows + 1) * 9), playerMenuTitleStr);
        // Entries go into consecutive slots from 0; the click handler reverses this mapping with
        // the stored offset.
        for(int playerNo = playerListPos; playerNo < (playerListPos + curMenuLen); playerNo++) {
        	String playerName = playerListMenuArr.get(playerNo).getName();
        	
        	// Get the name to display under the player head:
        	strUtils.setItemPos(playerNo + 1);
        	// The entry's overall position and player name are set on the formatter before the
        	// name and lore templates are formatted.
        	strUtils.setItemName(playerName);
        	String playerHeadName = strUtils.formatLine(playerItemName).getFmtStr();
        	
        	// Place a player head in the menu:
        	ItemStack playerItem = ConfigUtils.getPlayerHead(playerName, playerHeadName);
        	
        	// Get the label to display in the item:
        	List<String> playerItemLore = new ArrayList<String>();
        	String playerLoreStr = strUtils.formatLine(playerItemLabel).getFmtStr();
        	playerItemLore.add(playerLoreStr);
        	ItemMeta playerItemMeta = playerItem.getItemMeta();
        	playerItemMeta.setLore(playerItemLore);
        	playerItem.setItemMeta(playerItemMeta);   
        	
        	// Set the item in the slot:
        	playerMenuInv.setItem(slotNo, playerItem);
        	
        	slotNo++;
        }
        // Previous and next are placed only where a page exists in that direction, the same
        // conditions the click handler tests.
        if (menuNo > 1) {
        	// Insert the previous page item:
        	playerMenuInv.setItem(prevMenuOfs + (maxRows * 9), playerMenuPrevPgItem);
        }
        if (menuNo < numPlayerMenus) {
        	// Insert the next page item:
        	playerMenuInv.setItem(nextMenuOfs + (maxRows * 9), playerMenuNextPgItem);
        }
        
        // Insert the exit item:
        playerMenuInv.setItem(exitMenuOfs + (maxRows * 9), playerMenuExitItem);
        
        // Insert the return item:
        playerMenuInv.setItem(returnMenuOfs + (maxRows * 9), playerMenuReturnItem);
        
    	// Get the PlayerMenuNavEmptyItem from the config:
        ItemStack navRowItem = ConfigUtils.getItemStack("PlayerMenuNavEmptyItem", "", "", " ");
        
        // Filler fills only the empty slots of the bottom row, after the buttons are placed.
        if ((navRowItem.getType() != Material.AIR) && (navRowItem != null)) {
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
     * Same paging as playerMenu, applied to the mob types.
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
        
        ArrayList<DisguiseType> mobDisgTypeMenuArr = new ArrayList<DisguiseType>();
    	for(DisguiseType mobDisgType: mobDisgTypeArr) {
    		// A type is listed when the viewer holds <MobPermNode>.<type>.
    		if (player.hasPermission(mobPermNode + "." + mobDisgType.toString())) {
    			mobDisgTypeMenuArr.add(mobDisgType);
    		}
    	}
    	
        // Get the total number of menus (45 items each) needed to hold the mob list:
        int numMobMenus = Math.max(1, (mobDisgTypeMenuArr.size() + mobMenuSize - 1) / mobMenuSize);
        // The filtered list and its page count are stored per player, since permissions differ
        // between players.
        playerMenu.setMobDisgTypeMenuArr(mobDisgTypeMenuArr);
        playerMenu.setNumMobMenus(numMobMenus);
        strUtils.setTotalMenus(numMobMenus);
        
        // Set other StringUtils fields:
        strUtils.setTotalItems(mobDisgTypeMenuArr.size());
        
        String mobMenuTitle = ConfigUtils.getConfStr(mobMenuKey + "." + "MenuTitle");
        String mobMenuTitleStr = strUtils.formatLine(mobMenuTitle).getFmtStr();
        
        int playerListPos = (menuNo - 1) * mobMenuSize;
        
        // Store the playerListPos in PlayerMenu to use later:
        playerMenu.setPlayerPos(playerListPos);
        int curMenuLen;
        if (numMobMenus > 1) {
        	if (menuNo == numMobMenus) {
        		curMenuLen = mobDisgTypeMenuArr.size() - playerListPos;
        	} else {
        		curMenuLen = mobMenuSize;
        	}
        } else {
        	curMenuLen = mobDisgTypeMenuArr.size();
        }
        
        playerMenu.setMenuLen(curMenuLen);
        
        int maxRows = ((curMenuLen - 1) / 9) + 1;
        int slotNo = 0;
        // One extra row at the bottom holds the navigation items:
        Inventory mobMenuInv = Bukkit.createInventory(player, ((maxRows + 1) * 9), mobMenuTitleStr);
        for(int mobNo = playerListPos; mobNo < (playerListPos + curMenuLen); mobNo++) {
        	String mobType = mobDisgTypeMenuArr.get(mobNo).toString();
        	
        	// Get the name to display under the mob head:
        	strUtils.setItemPos(mobNo + 1);
        	// Types missing from mobNames show their upper-cased type string.
        	strUtils.setItemName(mobNames.containsKey(mobType) ? mobNames.get(mobType) : mobType.toUpperCase());
        	String mobHeadName = strUtils.formatLine(mobItemName).getFmtStr();
        	
        	// Get the mob player-head:
        	String mobHead = mobSkulls.get(mobType);
        	
        	// Place a mob player head in the menu:
        	ItemStack mobItem = ConfigUtils.getPlayerHead(mobHead, mobHeadName);
 
        	// Get the label to display in the item:
        	List<String> mobItemLore = new ArrayList<String>();
        	// The lore is formatted with the same entry position and name as the head name.
        	String mobLoreStr = strUtils.formatLine(mobItemLabel).getFmtStr();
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
        	mobMenuInv.setItem(prevMenuOfs + (maxRows * 9), mobMenuPrevPgItem);
        }
        if (menuNo < numMobMenus) {
        	// Insert the next page item:
        	mobMenuInv.setItem(nextMenuOfs + (maxRows * 9), mobMenuNextPgItem);
        }
        
        // Insert the exit item:
        mobMenuInv.setItem(exitMenuOfs + (maxRows * 9), mobMenuExitItem);
        
        // Insert the return item:
        mobMenuInv.setItem(returnMenuOfs + (maxRows * 9), mobMenuReturnItem);
        
        // Get the MobMenuNavEmptyItem from the config:
        ItemStack navRowItem = ConfigUtils.getItemStack("MobMenuNavEmptyItem", "", "", " ");
        
        if ((navRowItem.getType() != Material.AIR) && (navRowItem != null)) {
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

	
	/*******************   Confirm, Adult/Baby and Powered Items    ********************************/ 

    public ItemStack getConfirmItem(StringUtils strUtils, PlayerMenu playerMenu, Player player) {

        // Builds the confirm button for the current sub menu. The formatter's item name is set to
        // the mob's display name, the first lore line comes from ConfirmLore1, and the switch adds
        // one line per option: each is ConfirmLore2 or an option label, formatted with that
        // option's current value as item type.
        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        String subMenuConfirmItemPath = MobSubMenuKey + "." + "ConfirmItem";
        String subMenuConfirmItemLabel = strUtils.formatLine(
                ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLabel")).getFmtStr();
        String confirmItemLore1 = ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLore1");
        String confirmItemLore2 = ConfigUtils.getConfStr(MobSubMenuKey + "." + "ConfirmLore2");
        List<String> confirmItemLores = new ArrayList<>();

        confirmItemLores.add(strUtils.formatLine(confirmItemLore1).getFmtStr());

        // The type is upper-cased for the switch, but the name lookup above uses it as stored.
        // Types with no case here, ITEM for example, get only the first lore line.
        switch (mobType.toUpperCase()) {
            case "ARMOR_STAND":
                strUtils.setItemType(playerMenu.getArmsString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "CHICKEN":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "CREEPER":
                strUtils.setItemType(playerMenu.getPoweredString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "DONKEY":
            case "MULE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath = MobSubMenuKey + "." + "HorseArmorItemLabel";
                // Armour, style and colour lines use their own label templates instead of
                // ConfirmLore2, the same templates the option items use.
                String mobArmorLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath)).getFmtStr();
                confirmItemLores.add(mobArmorLabel);
                strUtils.setItemType(playerMenu.getChestString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "HORSE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath2 = MobSubMenuKey + "." + "HorseArmorItemLabel";
                String mobArmorLabel2 = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath2)).getFmtStr();
                confirmItemLores.add(mobArmorLabel2);
                strUtils.setItemType(playerMenu.getHorseStyleString());
                String mobStyleLabelPath = MobSubMenuKey + "." + "HorseStyleItemLabel";
                String mobStyleLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobStyleLabelPath)).getFmtStr();
                confirmItemLores.add(mobStyleLabel);
                strUtils.setItemType(playerMenu.getHorseColorString());
                String mobColorLabelPath = MobSubMenuKey + "." + "HorseColorItemLabel";
                String mobColorLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobColorLabelPath)).getFmtStr();
                confirmItemLores.add(mobColorLabel);
                break;
            case "COW":
            case "HUSK":
            case "MUSHROOM_COW":
            case "PIG_ZOMBIE":
            case "POLAR_BEAR":
            case "ZOMBIE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
               break;
            case "OCELOT":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getOcelotString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "PARROT":
                strUtils.setItemType(playerMenu.getVariantString());
                String variantLabelPath = MobSubMenuKey + "." + "VariantItemLabel";
                String variantLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(variantLabelPath)).getFmtStr();
                confirmItemLores.add(variantLabel);
                break;
            case "PIG":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "RABBIT":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getRabbitString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "SHEEP":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getColorString());
                String mobSheepColorLabelPath = MobSubMenuKey + "." + "ColorTypeItemLabel";
                String mobSheepColorLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobSheepColorLabelPath)).getFmtStr();
                confirmItemLores.add(strUtils.formatLine(mobSheepColorLabel).getFmtStr());
                break;
            case "SKELETAL_HORSE":
            case "UNDEAD_HORSE":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getSaddledString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getArmorString());
                String mobArmorLabelPath3 = MobSubMenuKey + "." + "HorseArmorItemLabel";
                String mobArmorLabel3 = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobArmorLabelPath3)).getFmtStr();
                confirmItemLores.add(mobArmorLabel3);
                break;
            case "MAGMA_CUBE" :
            case "SLIME":
                strUtils.setItemType(String.valueOf(playerMenu.getSize()));
                String mobSizeLabelPath = MobSubMenuKey + "." + "SizeItemLabel";
                String mobSizeLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobSizeLabelPath)).getFmtStr();
                confirmItemLores.add(mobSizeLabel);
                break;
            case "FALLING_BLOCK":
                strUtils.setItemType(playerMenu.getCoordsString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getItemName());
                String fallBlockLabelPath = fallingBlockMenuKey + "." + "ItemName";
                String mobFallBlockLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(fallBlockLabelPath)).getFmtStr();
                confirmItemLores.add(mobFallBlockLabel);
                break;
            case "VILLAGER":
            case "ZOMBIE_VILLAGER":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getVillagerString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "WOLF":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getColorString());
                String mobWolfColorLabelPath = MobSubMenuKey + "." + "CollarColorItemLabel";
                String mobWolfColorLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobWolfColorLabelPath)).getFmtStr();
                confirmItemLores.add(mobWolfColorLabel);
                strUtils.setItemType(playerMenu.getTamedString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getAngryString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
            case "LLAMA":
                strUtils.setItemType(playerMenu.getAdultString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                strUtils.setItemType(playerMenu.getLlamaColorString());
                String mobLlamaColorLabelPath = MobSubMenuKey + "." + "LlamaColorItemLabel";
                String mobLlamaColorLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobLlamaColorLabelPath)).getFmtStr();
                confirmItemLores.add(strUtils.formatLine(mobLlamaColorLabel).getFmtStr());
                strUtils.setItemType(playerMenu.getLlamaSaddleString());
                String mobLlamaSaddleLabelPath = MobSubMenuKey + "." + "LlamaSaddleItemLabel";
                String mobLlamaSaddleLabel = strUtils.formatLine(
                    ConfigUtils.getConfStr(mobLlamaSaddleLabelPath)).getFmtStr();
                confirmItemLores.add(strUtils.formatLine(mobLlamaSaddleLabel).getFmtStr());
                strUtils.setItemType(playerMenu.getChestString());
                confirmItemLores.add(strUtils.formatLine(confirmItemLore2).getFmtStr());
                break;
        }

        // The mob type is passed twice to ConfigUtils.getItemStack, followed by the formatted
        // label.
        ItemStack confirmItem = ConfigUtils.getItemStack(subMenuConfirmItemPath, mobType, mobType, subMenuConfirmItemLabel);

        // Add item properties.
        ItemMeta confirmItemMeta = confirmItem.getItemMeta();
        confirmItemMeta.setLore(confirmItemLores);
        confirmItem.setItemMeta(confirmItemMeta);
        return confirmItem;
    }

    /**
     * Returns the adult or the baby item according to the stored flag, both from the sub menu key.
     * The label is formatted with the flag's display string as item type.
     */
    public ItemStack getAdultBabyItem(StringUtils strUtils, PlayerMenu playerMenu) {

        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        // Set item type.
        strUtils.setItemType(playerMenu.getAdultString());
        String mobAdultBabyPath = "";
        String mobAdultBabyLabelPath = "";

        if (playerMenu.getAdult()) {
            mobAdultBabyPath = MobSubMenuKey + "." + "AdultItem";
            mobAdultBabyLabelPath = MobSubMenuKey + "." + "AdultItemLabel";
        } else {
            mobAdultBabyPath = MobSubMenuKey + "." + "BabyItem";
            mobAdultBabyLabelPath = MobSubMenuKey + "." + "BabyItemLabel";
        }

        String mobAdultBabyLabel = strUtils.formatLine(
                ConfigUtils.getConfStr(mobAdultBabyLabelPath)).getFmtStr();
        return ConfigUtils.getItemStack(mobAdultBabyPath, mobType, mobType, mobAdultBabyLabel);
    }

    /**
     * Sub menu 2: menu number 2, page 1, and one adult/baby toggle at slot 4.
     */
    public void adultBabyMenu(Player player, String mobType) {

        closeInventory(player, "mob", 2, 1);

        // Find player info in HashMap.
        PlayerMenu playerMenu = playerMenuInfo.get(player);

        // Menu length for these mobs.
        playerMenu.setMenuLen(mobSubMenuSize);

        // Update the players playerMenuInfo.
        playerMenu.setMobType(mobType);
        // Starts as adult. The type has to be stored before the items are built, because each
        // getter reads it.
        playerMenu.setAdult(true);

        StringUtils strUtils = new StringUtils(player);

        // Set the adultBaby item.
        ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);

        // Set the menu title.
        String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
        ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);

        // Create the menu.
        Inventory subMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);

        // Add items to the menu.
        subMenuInv.setItem(adultBabyMenuSlot, adultBabyItem);
        subMenuInv.setItem(9, mobSubMenuExitItem);
        subMenuInv.setItem(13, subMenuConfirmItem);
        subMenuInv.setItem(17, mobSubMenuReturnItem);

        // Open the menu.
        player.openInventory(subMenuInv);
    }

    /**
     * Powered or not-powered item, chosen the same way as the adult/baby item.
     */
    public ItemStack getPoweredNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

        String mobType = playerMenu.getMobType();

        // Set item name.
        strUtils.setItemName(mobNames.get(mobType));

        // Set item type.
        strUtils.setItemType(playerMenu.getPoweredString());
        String mobPoweredPath = "";
        String mobPoweredLabelPath = "";

        if (playerMenu.getPowered()) {
            mobPoweredPath = MobSubMenuKey + "." + "PoweredItem";
            mobPoweredLabelPath = MobSubMenuKey + "." + "PoweredItemLabel";
        } else {
            mobPoweredPath = MobSubMenuKey + "." + "NotPoweredItem";
            mobPoweredLabelPath = MobSubMenuKey + "." + "NotPoweredItemLabel";
        }

        String mobPoweredLabel = strUtils.formatLine(
                ConfigUtils.getConfStr(mobPoweredLabelPath)).getFmtStr();
        return ConfigUtils.getItemStack(mobPoweredPath, mobType, mobType, mobPoweredLabel);
    }

	
	/*******************   Mob Sub Menus    ********************************/ 

	public void poweredNotMenu(Player player, String mobType) {

		int pageNo = 1;

		// Sub menu 3, starting not powered.
		this.closeInventory(player, "mob", 3, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(mobSubMenuSize);
		playerMenu.setMobType(mobType);
		playerMenu.setPowered(false);
		
		StringUtils strUtils = new StringUtils(player);

		ItemStack mobNotPoweredItem = getPoweredNotItem(strUtils, playerMenu);

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(poweredNotMenuSlot, mobNotPoweredItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}
	
	/**
	 * Saddled or not-saddled item, from the sub menu key.
	 */
	public ItemStack getSaddledNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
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
		
		String mobSaddledLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobSaddledLabelPath)).getFmtStr();
		
		return ConfigUtils.getItemStack(mobSaddledPath,
				mobType, mobType, mobSaddledLabel);
		
	}
	
	/**
	 * The armour option item; its config path holds either a normal item or the word HORSEARMOR.
	 */
	public ItemStack getHorseArmorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		ItemStack mobTypeItem = null;
		
		String mobArmorPath = MobSubMenuKey + "." + "HorseArmorItem";
		String mobArmorLabelPath = MobSubMenuKey + "." + "HorseArmorItemLabel";

		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getArmorString());

		String mobArmorLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobArmorLabelPath)).getFmtStr();

		// When the configured item is HORSEARMOR, the formatter's current item type, here the
		// armour string, is passed as the third argument in place of the mob type.
		if (ConfigUtils.getConfStr(mobArmorPath).equals("HORSEARMOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobArmorPath, mobType, strUtils.getItemType(), mobArmorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobArmorPath, mobType, mobType, mobArmorLabel);
		}
		
		return mobTypeItem;
	}

	/**
	 * Chest or no-chest item, from the sub menu key.
	 */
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
		
		String mobChestLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobChestLabelPath)).getFmtStr();
		
		return ConfigUtils.getItemStack(mobChestPath,
				mobType, mobType, mobChestLabel);
		
	}

	public void donkeyMuleMenu(Player player, String mobType) {

		int pageNo = 1;

		// Sub menu 4, starting adult, unsaddled, with armour 0 and no chest.
		this.closeInventory(player, "mob", 4, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(mobSubMenuSize);
		playerMenu.setMobType(mobType);
		playerMenu.setAdult(true);
		playerMenu.setSaddled(false);
		playerMenu.setArmor(0);
		playerMenu.setChest(false);
		
		StringUtils strUtils = new StringUtils(player);
		strUtils.setItemName(mobNames.get(mobType));

		ItemStack adultBabyItem = getAdultBabyItem(strUtils, playerMenu);
		ItemStack saddledNotItem = getSaddledNotItem(strUtils, playerMenu);
		ItemStack armorItem = getHorseArmorItem(strUtils, playerMenu);
		ItemStack chestItem = getChestNotItem(strUtils, playerMenu);

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(adultBabyMenuSlot2, adultBabyItem);
		subMenuInv.setItem(saddledNotMenuSlot, saddledNotItem);
		subMenuInv.setItem(horseArmorMenuSlot, armorItem);
		subMenuInv.setItem(chestNotMenuSlot, chestItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}

	/**
	 * Horse style item; HORSESTYLE in the config switches the third argument to the current style
	 * string, as for armour.
	 */
	public ItemStack getHorseStyleItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getHorseStyleString());
		
		ItemStack mobTypeItem;
		
		String mobHorseStylePath = MobSubMenuKey + "." + "HorseStyleItem";
		String mobHorseStyleLabelPath = MobSubMenuKey + "." + "HorseStyleItemLabel";

		String mobHorseStyleLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobHorseStyleLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobHorseStylePath).equals("HORSESTYLE")) {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseStylePath, mobType, strUtils.getItemType(), mobHorseStyleLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseStylePath, mobType, mobType, mobHorseStyleLabel);
		}
				
		return mobTypeItem;
		
	}

	/**
	 * Horse colour item, with HORSECOLOR as the switch word.
	 */
	public ItemStack getHorseColorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getHorseColorString());
		
		ItemStack mobTypeItem;

		String mobHorseColorPath = MobSubMenuKey + "." + "HorseColorItem";
		String mobHorseColorLabelPath = MobSubMenuKey + "."	+ "HorseColorItemLabel";

		String mobHorseColorLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobHorseColorLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobHorseColorPath).equals("HORSECOLOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseColorPath,
					mobType, strUtils.getItemType(), mobHorseColorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobHorseColorPath,
					mobType, mobType, mobHorseColorLabel);
		}
		
		return mobTypeItem;

	}

	public void horseMenu(Player player) {

		int pageNo = 1;

		// Sub menu 6, for the horse.
		this.closeInventory(player, "mob", 6, pageNo);

		String mobType = DisguiseType.HORSE.toString();

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(mobSubMenuSize);
		playerMenu.setMobType(mobType);
		playerMenu.setAdult(true);
		playerMenu.setSaddled(false);
		playerMenu.setArmor(0);
		// Colour starts at index 4 and style at 0; the click handler cycles colour through 0 to 6.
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
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(adultBabyMenuSlot2, adultBabyItem);
		subMenuInv.setItem(saddledNotMenuSlot, saddledNotItem);
		subMenuInv.setItem(horseArmorMenuSlot, armorItem);
		subMenuInv.setItem(horseStyleMenuSlot, styleItem);
		subMenuInv.setItem(horseColorMenuSlot, colorItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
		
	}

	/**
	 * Llama colour item, with LLAMACOLOR as the switch word.
	 */
	public ItemStack getLlamaColorItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getLlamaColorString());
		
		ItemStack mobTypeItem;

		String mobLlamaColorPath = MobSubMenuKey + "." + "LlamaColorItem";
		String mobLlamaColorLabelPath = MobSubMenuKey + "."	+ "LlamaColorItemLabel";

		String mobLlamaColorLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobLlamaColorLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobLlamaColorPath).equals("LLAMACOLOR")) {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaColorPath,
					mobType, strUtils.getItemType(), mobLlamaColorLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaColorPath,
					mobType, mobType, mobLlamaColorLabel);
		}
		
		return mobTypeItem;

	}

	/**
	 * Llama saddle item, with LLAMASADDLE as the switch word.
	 */
	public ItemStack getLlamaSaddleItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getLlamaSaddleString());
		
		ItemStack mobTypeItem;

		String mobLlamaSaddlePath = MobSubMenuKey + "." + "LlamaSaddleItem";
		String mobLlamaSaddleLabelPath = MobSubMenuKey + "." + "LlamaSaddleItemLabel";

		String mobLlamaSaddleLabel = strUtils.formatLine(ConfigUtils.getConfStr(mobLlamaSaddleLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(mobLlamaSaddlePath).equals("LLAMASADDLE")) {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaSaddlePath, mobType, strUtils.getItemType(), mobLlamaSaddleLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(mobLlamaSaddlePath, mobType, mobType, mobLlamaSaddleLabel);
		}
		
		return mobTypeItem;
		
	}

	public void llamaMenu(Player player) {

		int pageNo = 1;

		// Sub menu 7, starting adult with colour 0, saddle 0 and no chest.
		this.closeInventory(player, "mob", 7, pageNo);

		String mobType = DisguiseType.LLAMA.toString();

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(mobSubMenuSize);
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
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(adultBabyMenuSlot2, adultBabyItem);
		subMenuInv.setItem(llamaColorMenuSlot, llamaColorItem);
		subMenuInv.setItem(llamaSaddleMenuSlot, llamaSaddleItem);
		subMenuInv.setItem(chestNotMenuSlot, chestItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
		
	}

	/**
	 * Size item, with MOBSIZE as the switch word; the size number itself is the item type.
	 */
	public ItemStack getSizeItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(String.valueOf(playerMenu.getSize()));
		
		ItemStack mobTypeItem;
		
		String sizeItemPath = MobSubMenuKey + "." + "SizeItem";
		String sizeItemLabelPath = MobSubMenuKey + "." + "SizeItemLabel";

		String sizeItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(sizeItemLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(sizeItemPath).equals("MOBSIZE")) {
			mobTypeItem = ConfigUtils.getItemStack(sizeItemPath, mobType, strUtils.getItemType(), sizeItemLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(sizeItemPath, mobType, mobType, sizeItemLabel);
		}
		
		return mobTypeItem;

	}

	public void sizeMenu(Player player, String mobType) {
		
		int pageNo = 1;

		// Sub menu 8, for sized mobs, starting at size 1.
		this.closeInventory(player, "mob", 8, pageNo);

		PlayerMenu playerMenu = playerMenuInfo.get(player);
		playerMenu.setMenuLen(mobSubMenuSize);
		playerMenu.setMobType(mobType);
		playerMenu.setSize(1);
		
		StringUtils strUtils = new StringUtils(player);
		strUtils.setItemName(mobNames.get(mobType));

		String subMenuTitle = ConfigUtils.getConfStr(MobSubMenuKey + "."
				+ "MenuTitle");
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle)
				.getFmtStr();

		ItemStack sizeItem = getSizeItem(strUtils, playerMenu);

		ItemStack subMenuConfirmItem = getConfirmItem(strUtils, playerMenu,
				player);

		Inventory subMenuInv = Bukkit.createInventory(player, 18,
				subMenuTitleStr);
		subMenuInv.setItem(sizeMenuSlot, sizeItem);
		subMenuInv.setItem(9, this.mobSubMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, this.mobSubMenuReturnItem);
		player.openInventory(subMenuInv);
	}

	/**
	 * Ocelot type item, with OCELOTTYPE as the switch word.
	 */
	public ItemStack getOcelotTypeItem(StringUtils strUtils, PlayerMenu playerMenu) {

		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getOcelotString());
		
		ItemStack mobTypeItem;
		
		String ocelotTypeItemPath = MobSubMenuKey + "." + "OcelotTypeItem";
		String ocelotTypeItemLabelPath = MobSubMenuKey + "." + "OcelotTypeItemLabel";

		String ocelotTypeItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(ocelotTypeItemLabelPath)).getFmtStr();

		if (ConfigUtils.getConfStr(ocelotTypeItemPath).equals("OCELOTTYPE")) {
			mobTypeItem = ConfigUtils.getItemStack(ocelotTypeItemPath, mobType, strUtils.getItemType(), ocelotTypeItemLabel);
		} else {
			mobTypeItem = ConfigUtils.getItemStack(ocelotTypeItemPath, mobType, mobType, ocelotTypeItemLabel);
		}
		
		return mobTypeItem;
		
	}

	
	/*******************   More Mob Sub Menus    ********************************/ 

    //sub menu functions
    public void ocelotMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 9, 1);
    			
    	//Fill in the player menu information
    	String mobType = DisguiseType.OCELOT.toString();
    	// Sub menu 9, starting adult with type 0.
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
    	playerMenu.setAdult(true);
    	playerMenu.setMobType(mobType);
    	playerMenu.setOcelot(0);
    
    	//Get the sub menu items
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
        String subMenuTitle= 
        		ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
       	    	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack OcelotTypeItem = getOcelotTypeItem(strUtils, playerMenu);
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils,playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(ocelotTypeMenuSlot, OcelotTypeItem);
    	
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
    	
    	// Sub menu 10, starting adult and unsaddled.
    	String mobType = DisguiseType.PIG.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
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
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(saddledNotMenuSlot, SaddledItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * Rabbit type item, with RABBITTYPE as the switch word.
     */
    public ItemStack getRabbitTypeItem(StringUtils strUtils, PlayerMenu playerMenu)
    {
    	ItemStack mobTypeItem;
    	String mobType = playerMenu.getMobType();
    	strUtils.setItemName(mobNames.get(mobType));
    	strUtils.setItemType(playerMenu.getRabbitString());

    	String rabbitTypeItemPath = MobSubMenuKey + "." + "RabbitTypeItem";
    	String rabbitTypeItemLabelPath = MobSubMenuKey + "." + "RabbitTypeItemLabel";
    	
    	String rabbitTypeItemLabel= 
    			strUtils.formatLine(
        		ConfigUtils.getConfStr(rabbitTypeItemLabelPath)).getFmtStr();
    	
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
    	
    	// Sub menu 11, starting adult with type 0.
    	String mobType = DisguiseType.RABBIT.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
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
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(rabbitTypeMenuSlot, RabbitTypeItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * Colour item, with COLORTYPE as the switch word.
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
    	
    	// Sub menu 12, starting adult with colour 0.
    	String mobType = DisguiseType.SHEEP.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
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
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(colorTypeMenuSlot, ColorItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    public void skeletalUndeadHorseMenu(Player player, String mobType)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 13, 1);
    		
    	// Sub menu 13, shared by skeletal and undead horses; the type comes from the caller.
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setSaddled(false);
    	playerMenu.setArmor(0);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
   	
    	ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
    	ItemStack SaddledItem = getSaddledNotItem(strUtils, playerMenu);
    	ItemStack ArmorItem = getHorseArmorItem(strUtils, playerMenu);
    	
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils , playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(saddledNotMenuSlot, SaddledItem);
    	SubMenuInv.setItem(horseArmorMenuSlot, ArmorItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    /**
     * Villager type item, with VILLAGERTYPE as the switch word.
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
    
    public void villagerZombieMenu(Player player, String mobType)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 14, 1);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));   	
    	
    	// Sub menu 14, for villager and zombie villager, starting adult with type 0.
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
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
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(villagerTypeMenuSlot, VillagerItem);
    	
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
	/**
	 * Collar item; its switch word is COLORTYPE, like the sheep colour item, and it reads the same
	 * colour field.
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
	 * Tamed or not-tamed item.
	 */
	public ItemStack getTamedNotItem(StringUtils strUtils, PlayerMenu playerMenu)
	{
		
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
		return ConfigUtils.getItemStack(mobTamedPath, mobType, mobType, mobTamedLabel);
	}
	
	/**
	 * Angry or not-angry item.
	 */
	public ItemStack getAngryNotItem(StringUtils strUtils, PlayerMenu playerMenu)
	{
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
		return ConfigUtils.getItemStack(mobAngryPath, mobType, mobType, mobAngryLabel);
	}
	
    public void wolfMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 15, 1);
    	
    	// Sub menu 15, starting adult, with a red collar, not tamed and not angry.
    	String mobType = DisguiseType.WOLF.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
    	playerMenu.setMobType(mobType);
    	playerMenu.setAdult(true);
    	playerMenu.setColor(PlayerMenu.ColorType.RED.toInt());
    	playerMenu.setTamed(false);
    	playerMenu.setAngry(false);
    	
    	StringUtils strUtils = new StringUtils(player);
    	strUtils.setItemName(mobNames.get(mobType));
    	
        ItemStack AdultBabyItem = getAdultBabyItem(strUtils, playerMenu);
        ItemStack CollarColorItem = getCollarItem(strUtils, playerMenu);
        ItemStack TamedNotItem = getTamedNotItem(strUtils, playerMenu);    		
        ItemStack AngryNotItem = getAngryNotItem(strUtils, playerMenu);
    	    	        		
        String subMenuTitle= ConfigUtils.getConfStr(MobSubMenuKey + "." + "MenuTitle");
        String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
    	    	
    	ItemStack SubMenuConfirmItem = getConfirmItem(strUtils, playerMenu, player);
    	    	
    	//Create the sub menu inventories
    	Inventory SubMenuInv = Bukkit.createInventory(player, 18, subMenuTitleStr);
    	SubMenuInv.setItem(adultBabyMenuSlot2, AdultBabyItem);
    	SubMenuInv.setItem(collarColorMenuSlot, CollarColorItem);
    	SubMenuInv.setItem(tamedNotMenuSlot, TamedNotItem);
    	SubMenuInv.setItem(angryNotMenuSlot, AngryNotItem);
    		
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }
    
    public void parrotMenu(Player player)
    {
    	//Close the players inventory
    	closeInventory(player, "mob", 16, 1);
    	
    	// Sub menu 16, with variant 0 and no adult toggle.
    	String mobType = DisguiseType.PARROT.toString();
    	PlayerMenu playerMenu = playerMenuInfo.get(player);
    	playerMenu.setMenuLen(mobSubMenuSize);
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
    	SubMenuInv.setItem(variantMenuSlot, VariantItem);
    		
    	SubMenuInv.setItem(9, mobSubMenuExitItem);
    	SubMenuInv.setItem(13, SubMenuConfirmItem);
    	SubMenuInv.setItem(17, mobSubMenuReturnItem);
    	
    	//Show the inventories to the player
    	player.openInventory(SubMenuInv);
    }

	
	/*******************   Armor Stand, Falling Block, Item and Holding Menus    ********************************/ 

	// Variant item for the mob sub-menu
	public ItemStack getVariantItem(StringUtils strUtils, PlayerMenu playerMenu) {

		// Variant item; unlike the other option items, it always passes the current variant string
		// as the third argument.
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getVariantString());

		// Initialise variant item & label
		String variantItemPath = MobSubMenuKey + "." + "VariantItem";
		String variantLabelPath = MobSubMenuKey + "." + "VariantItemLabel";
		String variantLabel = strUtils.formatLine(ConfigUtils.getConfStr(variantLabelPath)).getFmtStr();
		return ConfigUtils.getItemStack(variantItemPath, mobType, strUtils.getItemType(), variantLabel);
	}
		
	// Armor stand menu
	public ItemStack getArmsNotItem(StringUtils strUtils, PlayerMenu playerMenu) {

		// Arms or no-arms item, read from the armor stand menu key rather than the sub menu key.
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
		String armsNotLabel = strUtils.formatLine(ConfigUtils.getConfStr(armsNotLabelPath)).getFmtStr();
		return ConfigUtils.getItemStack(armsNotItemPath, mobType, mobType, armsNotLabel);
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
		// The armor stand menu has its own menu name rather than being a mob sub menu; it starts
		// without arms.
		playerMenu.setMobType(mobType);
		playerMenu.setArms(false);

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
		subMenuInv.setItem(armsNotMenuOfs, armsNotItem);
		// Exit, confirm and return sit at 9, 13 and 17, matching the click branch's single row for
		// a length of 9.
		subMenuInv.setItem(9, armorMenuExitItem);
		subMenuInv.setItem(13, subMenuConfirmItem);
		subMenuInv.setItem(17, armorMenuReturnItem);

		// If custom navigation empty item is not nothing or null then fill in navigation row with empty item
		ItemStack navRowItem = 
				ConfigUtils.getItemStack("ArmorStandMenuNavEmptyItem", "", "", " ");
		// Filler goes into empty slots 9 to 17 after the buttons are placed.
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

		// Coordinates item: AllCoords when the flag is set, BlockCoords otherwise, both from the
		// falling block key.
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));
		strUtils.setItemType(playerMenu.getCoordsString());
		
		// Initialise all blocks/block coords item & label
		String coordsAllBlockPath = "";
		String coordsAllBlockLabelPath = "";
		
		//Get all blocks or block coords
		if (playerMenu.getCoords()) {
			coordsAllBlockPath = fallingBlockMenuKey + "." + "AllCoordsItem";
			coordsAllBlockLabelPath = fallingBlockMenuKey + "." + "AllCoordsLabel";
		}else {
			coordsAllBlockPath = fallingBlockMenuKey + "." + "BlockCoordsItem";
			coordsAllBlockLabelPath = fallingBlockMenuKey + "." + "BlockCoordsLabel";
		}
		String coordsAllBlockLabel = strUtils.formatLine(ConfigUtils.getConfStr(coordsAllBlockLabelPath)).getFmtStr();
		return ConfigUtils.getItemStack(coordsAllBlockPath, mobType, mobType, coordsAllBlockLabel);
	}

	// Falling block menu
	public void fallingBlockMenu(Player player) {

		// Set mob type
		String mobType = DisguiseType.FALLING_BLOCK.toString();

		// Check player info
		PlayerMenu playerMenu = playerMenuInfo.get(player);
		// Type and flag are set on every draw, so turning a page also sets coordinates back to
		// false.
		playerMenu.setMobType(mobType);
		playerMenu.setCoords(false);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in block list
		int playerListPos = (menuNo - 1) * blockMenuSize;
		// 44 entries per page, so page 2 starts at entry 44.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numBlockMenus = (blockItemList.size() / blockMenuSize) + 1;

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
				curMenuLen = blockMenuSize;
			}
		}else {

			// Last page is actually the only page
			curMenuLen = blockItemList.size();
		}

		// Store current menu length in player
		playerMenu.setMenuLen(curMenuLen);

		// Set number of item rows: slot 0 holds the coordinates item and the blocks follow it
		// One more row is added below for page navigation
		int maxRows = (curMenuLen / 9 ) + 1;

		// numBlockMenus, set just above, is blockItemList.size() / 44 + 1. 100 blocks give 3
		// pages; the last holds 100 - 88 = 12, which need 12 / 9 + 1 = 2 rows and a 27-slot
		// inventory.
		StringUtils strUtils = new StringUtils(player);
		strUtils.setMenuNum(menuNo);
		strUtils.setTotalMenus(numBlockMenus);
		strUtils.setTotalItems(blockItemList.size());
		// The name looked up here is the one for FALLING_BLOCK, used in the title and labels.
		strUtils.setItemName(mobNames.get(mobType));

		String subMenuTitle = ConfigUtils.getConfStr(fallingBlockMenuKey + "." + "MenuTitle");
		
		// Format menu title
		String subMenuTitleStr = strUtils.formatLine(subMenuTitle).getFmtStr();
		
		// Item name and label format for falling block menu
		String fallingBlockNamePath = fallingBlockMenuKey + "." + "ItemName";
		String fallingBlockLabelPath = fallingBlockMenuKey + "." + "ItemLabel";
		// Raw name and lore templates, formatted per block below.
		String fallingBlockName = ConfigUtils.getConfStr(fallingBlockNamePath);
		String fallingBlockLabel = ConfigUtils.getConfStr(fallingBlockLabelPath);
		
		// Get block coords item
		ItemStack allBlockCoordsItem = getAllBlockCoordsItem(strUtils, playerMenu);
		
		// Show inventory
		// Inventory title from the config
		Inventory fallBlockMenuInv = Bukkit.createInventory(player, (maxRows + 1) * 9, subMenuTitleStr);

		// Put block coordinates item in top left slot
		fallBlockMenuInv.setItem(coordsMenuSlot, allBlockCoordsItem);
			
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
			String fallingBlockDisplayName = strUtils.formatLine(fallingBlockName).getFmtStr();
			// When these templates are formatted, each block's display name from loadHoldingItems
			// is the item type and its 1-based list position is the item position.
			String fallingBlockLore = strUtils.formatLine(fallingBlockLabel).getFmtStr();

			// Create the custom item
			ItemMeta fallingBlockMeta = fallingBlockItem.getItemMeta();

			// Custom name and lore array
			List<String> fallingBlockList = new ArrayList<String>();

			// Add lore to block
			fallingBlockList.add(fallingBlockLore);
					
			// Add custom name and lore to item
		    fallingBlockMeta.setDisplayName(fallingBlockDisplayName);
		    // The clone is relabelled, so the entries in blockItemList keep their plain names.
		    fallingBlockMeta.setLore(fallingBlockList);
		    fallingBlockItem.setItemMeta(fallingBlockMeta);
			
			// Set item in menu
			fallBlockMenuInv.setItem(slotNo, fallingBlockItem);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		fallBlockMenuInv.setItem(exitMenuOfs + (maxRows * 9), fallBlockMenuExitItem);
		// Return button to menu
		fallBlockMenuInv.setItem(returnMenuOfs + (maxRows * 9), fallBlockMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			fallBlockMenuInv.setItem(prevMenuOfs + (maxRows * 9), fallBlockMenuPrevPgItem);
		}
		// Next appears only while the page is below the count, the same test the click branch
		// uses.
		if (menuNo < numBlockMenus) {

			// Not on last page
			// Add button to advance to next page
			fallBlockMenuInv.setItem(nextMenuOfs + (maxRows * 9), fallBlockMenuNextPgItem);
		}

		// Filler for the bottom row, read from a top-level config key.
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

		// Amount item, with AMOUNTTYPE as the switch word; the current amount is the item type.
		String mobType = playerMenu.getMobType();
		strUtils.setItemName(mobNames.get(mobType));

		// Item type is the amount, used as the item when the config item is AMOUNTTYPE
		strUtils.setItemType(String.valueOf(playerMenu.getSize()));
		
		// Amount item & label paths
		String amountItemPath = itemMenuKey + "." + "AmountItem";
		String amountItemLabelPath = itemMenuKey + "." + "AmountLabel";

		String amountItemLabel = strUtils.formatLine(ConfigUtils.getConfStr(amountItemLabelPath)).getFmtStr();
		ItemStack mobTypeItem;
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
		// Sets the type to ITEM. Unlike fallingBlockMenu it resets no option, so the amount
		// survives page turns.
		playerMenu.setMobType(mobType);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in item list
		int playerListPos = (menuNo - 1) * itemMenuSize;
		// Page offset of 44 per page, as for blocks, but over holdItemList.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numItemMenus = (holdItemList.size() / itemMenuSize) + 1;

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
				curMenuLen = itemMenuSize;
			}
		}else {

			// Last page is actually the only page
			curMenuLen = holdItemList.size();
		}

		// Store current menu length in player
		playerMenu.setMenuLen(curMenuLen);

		// Set number of item rows: slot 0 holds the amount item and the items follow it
		// One more row is added below for page navigation
		int maxRows = (curMenuLen / 9 ) + 1;

		// numItemMenus, set above, is holdItemList.size() / 44 + 1. The row count uses the same
		// slot-0 formula as the block menu.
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
		// Raw item menu templates, formatted per entry below.
		String itemName = ConfigUtils.getConfStr(itemNamePath);
		String itemLabel = ConfigUtils.getConfStr(itemLabelPath);

		// Get amount item
		ItemStack amountItem = getAmountItem(strUtils, playerMenu);
		
		// Show inventory
		// Inventory title from the config
		Inventory itemMenuInv = Bukkit.createInventory(player, (maxRows + 1) * 9, subMenuTitleStr);

		// Put amount item in top left slot
		itemMenuInv.setItem(amountMenuSlot, amountItem);
			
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
			String itemDisplayName = strUtils.formatLine(itemName).getFmtStr();
			String itemLore = strUtils.formatLine(itemLabel).getFmtStr();

			// Create the custom item
			ItemMeta itemMeta = item.getItemMeta();

			// Custom name and lore array
			List<String> itemList = new ArrayList<String>();

			// Add lore to item
			itemList.add(itemLore);
					
			// Add custom name and lore to item
		    itemMeta.setDisplayName(itemDisplayName);
		    itemMeta.setLore(itemList);
		    item.setItemMeta(itemMeta);
			
			// Set item in menu
			itemMenuInv.setItem(slotNo, item);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		itemMenuInv.setItem(exitMenuOfs + (maxRows * 9), itemMenuExitItem);
		// Return button to menu
		itemMenuInv.setItem(returnMenuOfs + (maxRows * 9), itemMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			itemMenuInv.setItem(prevMenuOfs + (maxRows * 9), itemMenuPrevPgItem);
		}
		// The next page condition matches the item click branch.
		if (menuNo < numItemMenus) {

			// Not on last page
			// Add button to advance to next page
			itemMenuInv.setItem(nextMenuOfs + (maxRows * 9), itemMenuNextPgItem);
		}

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
		// Stores the holding type given by the caller; the click handler reads it back to redraw
		// pages and to apply the disguise.
		playerMenu.setMobType(mobType);
		
		// Set page number
		int menuNo = playerMenu.getPageNo();

		// Set position of player in block list
		int playerListPos = (menuNo - 1) * holdingMenuSize;
		// 45 entries per page from slot 0, so page 2 starts at entry 45.
		playerMenu.setPlayerPos(playerListPos);

		// Get number of menu pages
		numHoldMenus = (blockItemList.size() / holdingMenuSize) + 1;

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
				curMenuLen = holdingMenuSize;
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

		// numHoldMenus, set above, is blockItemList.size() / 45 + 1. Rows use (len - 1) / 9 + 1
		// because entries start at slot 0.
		StringUtils strUtils = new StringUtils(player);
		strUtils.setMenuNum(menuNo);
		strUtils.setTotalMenus(numHoldMenus);
		strUtils.setTotalItems(blockItemList.size());
		// The holding menu's title and labels use the display name of the type passed in.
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
		// Raw templates, formatted per entry with the block's display name and position.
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
			String itemDisplayName = strUtils.formatLine(holdItemName).getFmtStr();
			String itemLore = strUtils.formatLine(holdItemLabel).getFmtStr();

			// Create the custom item
			ItemMeta itemMeta = item.getItemMeta();

			// Custom name and lore array
			List<String> itemList = new ArrayList<String>();

			// Add lore to block
			itemList.add(itemLore);
					
			// Add custom name and lore to item
		    itemMeta.setDisplayName(itemDisplayName);
		    itemMeta.setLore(itemList);
		    item.setItemMeta(itemMeta);
			
			// Set item in menu
			holdingMenuInv.setItem(slotNo, item);
			
			// Next slot
			slotNo++;
		}
		
		// Close button to menu
		holdingMenuInv.setItem(exitMenuOfs + (maxRows * 9), holdingMenuExitItem);
		// Return button to menu
		holdingMenuInv.setItem(returnMenuOfs + (maxRows * 9), holdingMenuReturnItem);

		// Check if navigation buttons needed
		if (menuNo > 1) {

			// Now on second page or more
			// Add button to go back to previous page
			holdingMenuInv.setItem(prevMenuOfs + (maxRows * 9), holdingMenuPrevPgItem);
		}
		// The next page condition matches the holding click branch.
		if (menuNo < numHoldMenus) {

			// Not on last page
			// Add button to advance to next page
			holdingMenuInv.setItem(nextMenuOfs + (maxRows * 9), holdingMenuNextPgItem);
		}

		// Bottom-row filler, read from a top-level config key.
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

	
}   //iDisguiseGui
