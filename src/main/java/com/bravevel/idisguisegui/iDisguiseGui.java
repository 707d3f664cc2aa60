package com.bravevel.idisguisegui;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.DisguiseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class iDisguiseGui extends JavaPlugin implements Listener {
	
	// Global variables
	
	// default inventory sizes
	public static final int mainMenuSize = 18;
	public static final int playerMenuSize = 45;
	public static final int mobMenuSize = 45;
	public static final int holdingMenuSize = 45;
	public static final int mobSubMenuSize = 9;
	public static final int blockMenuSize = 44;
	public static final int itemMenuSize = 44;

	//default item locations
	public static final int playerMenuSlot =0;
	public static final int mobMenuSlot = 1;
	public static final int fallingBlockMenuSlot = 2;
	public static final int itemMenuSlot =3;
	public static final int armorStandMenuSlot =4;
	public static final int boatMenuSlot = 5;
	public static final int enderCrystalMenuSlot = 6;
	public static final int mineCartMenuSlot =7;
	public static final int unDisguiseSlot = 8;
	/**
	 * The main menu has two rows of 9 slots. 13 is 9 + 4, the middle slot of the second row, below
	 * the first row's items at 0–8.
	 */
	public static final int exitMainSlot = 13;
	
	public static final int adultBabyMenuSlot = 4;
	public static final int poweredNotMenuSlot = 4;
	public static final int adultBabyMenuSlot2 = 0;
	public static final int saddledNotMenuSlot = 1;
	public static final int horseArmorMenuSlot = 2;
	public static final int chestNotMenuSlot = 3;
	public static final int horseStyleMenuSlot = 3;
	public static final int horseColorMenuSlot = 4;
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
	public static final int armsNotMenuOfs = 0;
	public static final int coordsMenuSlot = 0;
	public static final int amountMenuSlot = 0;
	public static final int variantMenuSlot = 0;

	public static final int prevMenuOfs = 3;
	public static final int nextMenuOfs = 5;
	public static final int exitMenuOfs = 0;
	public static final int returnMenuOfs = 8;
	public static final int confirmMenuOfs = 4;

	public static final String iDisguiseCmd = "idisguisegui";

	/**
	 * Links each non-mob, non-player disguise offered in the main menu to its DisguiseType.
	 */
	enum itemDisguises { 
		FALLING_BLOCK (DisguiseType.FALLING_BLOCK),
		ITEM (DisguiseType.ITEM),
		ARMOR_STAND (DisguiseType.ARMOR_STAND),
		BOAT (DisguiseType.BOAT),
		ENDER_CRYSTAL (DisguiseType.ENDER_CRYSTAL),
		MINECART (DisguiseType.MINECART);
		private DisguiseType type;
		itemDisguises(DisguiseType tmpType) {
			this.type = tmpType;
		}
		private DisguiseType toType() {
			return type;
		}	   
	}

	/**
	 * Shared across all senders and overwritten by every command, so it holds the last used alias.
	 */
	public static String cmdAlias = iDisguiseCmd; // holds the last used command alias
	public static iDisguiseGui plugin;
	public static ConsoleCommandSender console;
	public static String placeHolderVer;
	public static boolean hookPlaceHolderAPI;
	public static DisguiseAPI api;
	public static ArrayList<DisguiseType> mobDisgTypeArr;
	public static HashMap<String, String> mobNames = new HashMap<String, String>(); // holds the mob names
	public static HashMap<String, String> mobSkulls = new HashMap<String, String>(); // holds the mob head data
	/**
	 * Keyed by the Player object. An entry is created on join and removed on quit.
	 */
	public static HashMap<Player, PlayerMenu> playerMenuInfo = new HashMap<Player, PlayerMenu>(); // holds various player menu settings
	public static ArrayList<ItemStack> holdItemList; // holds a list of items for display / use in the held item menu
	public static ArrayList<ItemStack> blockItemList; //holds a list of the available blocks for display in the block disguises

	private static CommandManager commandManager = new CommandManager();
	private static PluginCmds pluginCmds = new PluginCmds();
	private static MobDiguiseManager mobManager = new MobDiguiseManager();
	
	private static ArrayList<PlayerList> playerList = new ArrayList<PlayerList>(); //holds all player information
	private String mainMenuKey;
	private String playerMenuKey;
	private String mobMenuKey;
	private String armorStandMenuKey;
	private String fallingBlockMenuKey;
	private String itemMenuKey;
	private String holdingMenuKey;

	private String MobSubMenuKey;

	private String mainMenuTitle;
	private String mobItemName;
	private String exitItemPath;
	private String playerItemName;
	private String playerItemLabel;
	private String mobItemLabel;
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
	
	
	private ItemStack mobMenuNextPgItem;
	private ItemStack mobMenuPrevPgItem;
	private ItemStack mobMenuExitItem;
	private ItemStack mobMenuReturnItem;
	
	private ItemStack mobSubMenuExitItem;
	private ItemStack mobSubMenuReturnItem;
	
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
	
	private ItemStack playerMenuNextPgItem;
	private ItemStack playerMenuPrevPgItem;
	private ItemStack playerMenuExitItem;
	private ItemStack playerMenuReturnItem;
	
	private ArrayList<DisguiseType> mobDisgTypeMenuArr;
	
	private ArrayList<PlayerList> playerListMenuArr;



	private int numPlayerMenus = 0;
	private int numMobMenus = 0;
	private int numBlockMenus = 0;
	private int numItemMenus = 0;
	private int numHoldMenus = 0;
	
	private ItemStack holdingMenuNextPgItem;
	private ItemStack holdingMenuPrevPgItem;
	private ItemStack holdingMenuExitItem;
	private ItemStack holdingMenuReturnItem;
	
	private String iDisguiseVer;
	

	/*******************     OnEnable    ********************************/ 

	public iDisguiseGui() {
		// The static reference is set in the constructor, so it is available before onEnable runs.
		plugin = this;  
		console = this.getServer().getConsoleSender();
	}

	// if the plugin being checked is loaded this will return its version.
	private String hookPlugin(String plugin) {
		// Returns null when the named plugin is not loaded, which callers treat as "not hooked".
		if (this.getServer().getPluginManager().getPlugin(plugin) == null) {
			return null;
		} else {
			return (this.getServer().getPluginManager().getPlugin(plugin).getDescription().getVersion());
		}
	}  // hookPlugin()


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
			// Return right after disabling so none of the later setup runs.
			setEnabled(false);
			return;
		}

		// Should the plugin check for updates ?
		if (ConfigUtils.getConfBoolean("CheckUpdates")) {
			final String currentVersion = this.getDescription().getVersion();
			if (Updater.checkUpdate(currentVersion)) {
				console.sendMessage(Messages.getMessage("newversion",Updater.latestVersion));
			}
		}

		//look for iDisguise and attempt to hook in.
		boolean hookError = false;

		try {
			iDisguiseVer = hookPlugin("iDisguise");
			if (iDisguiseVer != null) {
				// getRegistration gives null when no DisguiseAPI provider is registered. The
				// resulting exception is caught below and counts as a hook failure.
				api = getServer().getServicesManager().getRegistration(DisguiseAPI.class).getProvider();
				hookError = (api == null) ? true : false;
			}
		} catch (Exception e) {
			hookError = true;
		}
		
		// On failure the plugin disables itself before registering listeners, commands or menus,
		// so none of them exist without the API.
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
			public void run() {
				placeHolderVer = hookPlugin("PlaceholderAPI");
				if (placeHolderVer != null){
					hookPlaceHolderAPI = true;
					console.sendMessage(Messages.getMessage("hookPlaceHolderOK",placeHolderVer));
					// Stops the timer once PlaceholderAPI is found, so the hook message is sent
					// only once.
					this.cancel();
				}
			}
		};
		// The delay and period are in ticks. 100 ticks is 5 seconds at 20 ticks per second, so the
		// first check runs 5 seconds after enable.
		bukrun.runTaskTimer(this , 100l, 100l);

		// Register the plugin's commands
		commandManager.register(CommandManager.class, commandManager);
		commandManager.register(PluginCmds.class, pluginCmds);
		
		mobManager.register(MobDiguiseManager.class, mobManager);
		
		// get offline player list
		getOfflinePlayerList();
			
		// get mob info
		getMobTypes();

		// get head info
		fetchMobNames();

		// get other items.
		loadHoldingItems();
		loadBlockItems();

		//get the menus setup
		getMenuOptions(null);

	}   //onEnable()
	
	
	/*******************   Handle Command Input    ********************************/ 

	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		String[] cmd = event.getCommand().split(" ");
		String cmdArgs = "";
		// Starts at 1 to skip the command name itself.
		for (int i=1;i < cmd.length; i++) {
			// Each argument is prefixed with a space. "dg a b" gives cmdArgs " a b", so
			// iDisguiseCmd + cmdArgs reads "idisguisegui a b" with no extra separator.
			cmdArgs = cmdArgs + " "+ cmd[i];
		}	
		List<String> cmdAliases = this.getConfig().getStringList("Aliases");
		cmdAlias = iDisguiseCmd;
		for (int i=0; i < cmdAliases.size(); i++) {
			// Config aliases are lowercased and stripped of slashes, so an entry "/Dg" matches
			// "dg" typed in any case.
			String tmpCmdAlias = cmdAliases.get(i).toLowerCase().replace("/", "");
			if (cmd[0].equalsIgnoreCase(tmpCmdAlias)) {
				cmdAlias = tmpCmdAlias;
				// Console commands carry no slash, so the command is rewritten in place rather
				// than re-issued.
				event.setCommand(iDisguiseCmd+cmdArgs);
			}
		}

	}  // onConsoleCommand()

	// Check and process any player issued command to make sure an alias is used - if 
	// they used one.
	@EventHandler	
	public void onPlayerCommandPreprocess(final PlayerCommandPreprocessEvent e) {
		// Drops the leading slash and splits on any run of whitespace, so cmd[0] is the typed
		// command name without its slash.
		String[] cmd = e.getMessage().substring(1).split("\\s+");
		String cmdArgs = "";

		for (int i=1;i < cmd.length; i++) {
			cmdArgs = cmdArgs + " "+ cmd[i];
		}	

		List<String> cmdAliases = this.getConfig().getStringList("Aliases");
		// Reset on every command, so cmdAlias only ever reflects the latest command from any
		// sender, not per player.
		cmdAlias = iDisguiseCmd;

		for (int i=0; i < cmdAliases.size(); i++) {
			String tmpCmdAlias = cmdAliases.get(i).toLowerCase().replace("/", "");
			if (cmd[0].equalsIgnoreCase(tmpCmdAlias)) {
				cmdAlias = tmpCmdAlias;
				// The alias is re-sent as the real command and the original is cancelled. For
				// example "/dg mob" with alias "dg" becomes "/idisguisegui mob".
				e.getPlayer().chat("/"+iDisguiseCmd+cmdArgs);
				e.setCancelled(true);
			}
		}

	}  // onPlayerCommandPreprocess()


	// used to deal with issued commands
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd,String label, String[] args) {
		int i = 0;

		List<String> disabledWorlds = ConfigUtils.getConfStringList("DisabledWorlds");

		// is it iDisguise command ?
		if (cmd.getName().equalsIgnoreCase(iDisguiseCmd)){

			// if no args display the apropriate GUI for sender
			if (args.length == 0) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(Messages.getMessage("notAPlayer",cmdAlias));
				} else {
					Player player = (Player)sender;
					if (disabledWorlds.contains(player.getWorld().getName())) {
						player.sendMessage(Messages.getMessage("disworldinfo",player.getWorld().getName()));
						// Returning false makes Bukkit also send the command's usage text after
						// the disabled-world message.
						return false;
					}
					// Either the main or the admin permission is enough to open the menu.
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
					pm.setCloseFlag(true);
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
			
			// args has at least one element here because the empty case returned above. The first
			// element is the subcommand name and the rest are passed on, e.g. ["reload","x"] calls
			// "reload" with ["x"].
			String actualArgs[] = new String[args.length-1];
			for (i = 1; i < args.length; i++) {
				actualArgs[i-1] = args[i];
			}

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
		Player player = event.getPlayer();
		// A join always replaces any earlier settings with a fresh PlayerMenu.
		playerMenuInfo.put(player, new PlayerMenu());
	}  //OnPlayerJoin()
	
	@EventHandler
	public void OnPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Removing the entry on quit keeps the map from holding players who have left.
		playerMenuInfo.remove(player);
	} // OnPlayerLeave() 

	
}   //iDisguiseGui
