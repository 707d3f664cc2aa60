// Stand-in for the 1.12 server: players, console, commands and plugins, driven one console line at a time. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaSpawnEgg;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

/**
 * The stand-in server. Its package name carries the version the plugin reads (v1_12_R1). Every
 * line it prints goes to the given stream, flushed at once.
 */
public class CraftServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final CraftPluginManager pluginManager = new CraftPluginManager(this);
	private final CraftScheduler scheduler = new CraftScheduler(this);
	private final List<RegisteredServiceProvider<?>> services = new ArrayList<RegisteredServiceProvider<?>>();
	private final Map<String, CraftPlayer> online = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, String> known = new LinkedHashMap<String, String>();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Map<String, Boolean>> permissions = new HashMap<String, Map<String, Boolean>>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private boolean stopped;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String name) {
			// Always true here; Bukkit's console is an op, so it is denied a node whose plugin.yml
			// default is false.
			return true;
		}
	};

	private final ServicesManager servicesManager = new ServicesManager() {
		@Override
		public <T> void register(Class<T> service, T provider, Plugin plugin) {
			services.add(new RegisteredServiceProvider<T>(service, provider, plugin));
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
			// The newest registration wins and there is no ServicePriority; Bukkit returns the
			// provider with the highest priority.
			for (int i = services.size() - 1; i >= 0; i--) {
				if (services.get(i).getService() == service) {
					return (RegisteredServiceProvider<T>) services.get(i);
				}
			}
			return null;
		}
	};

	/** A server in the folder (players.txt, plugins/), printing on out; it becomes Bukkit's server. */
	public CraftServer(File serverFolder, PrintStream out) {
		this.folder = serverFolder.getAbsoluteFile();
		this.out = out;
		try {
			for (String name : Files.readAllLines(playersFile().toPath(), StandardCharsets.UTF_8)) {
				if (!name.trim().isEmpty()) {
					known.put(name.trim().toLowerCase(Locale.ROOT), name.trim());
				}
			}
		} catch (IOException e) {
			// no one joined yet
		}
		Bukkit.setServer(this);
	}

	private File playersFile() {
		return new File(folder, "players.txt");
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	/** Prints one line and flushes. */
	public synchronized void print(String line) {
		out.println(line);
		out.flush();
	}

	/** Prints the message and the stack trace. */
	public synchronized void report(String message, Throwable t) {
		print(message);
		t.printStackTrace(out);
		out.flush();
	}

	// Plugins

	/** Loads a plugin jar, or a folder such as target/classes holding plugin.yml. */
	public Plugin loadPlugin(File jarOrDirectory) {
		try {
			return pluginManager.loadPlugin(jarOrDirectory);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not load " + jarOrDirectory, e);
		}
	}

	/** Loads every jar in plugins/. */
	public void loadPlugins() {
		getPluginsFolder().mkdirs();
		pluginManager.loadPlugins(getPluginsFolder());
	}

	public void enablePlugins() {
		pluginManager.enablePlugins();
	}

	/** Runs the scheduler for this many ticks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** Disables the plugins; later calls do nothing. */
	public void shutdown() {
		if (!stopped) {
			stopped = true;
			print("Stopping the server");
			pluginManager.disablePlugins();
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	void unregisterServices(Plugin plugin) {
		for (RegisteredServiceProvider<?> r : new ArrayList<RegisteredServiceProvider<?>>(services)) {
			if (r.getPlugin() == plugin) {
				services.remove(r);
			}
		}
	}

	// The Server interface

	@Override
	public CraftPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> players = new ArrayList<OfflinePlayer>();
		for (Map.Entry<String, String> e : known.entrySet()) {
			final String name = e.getValue();
			OfflinePlayer player = online.get(e.getKey());
			players.add(player != null ? player : new OfflinePlayer() {
				@Override
				public String getName() {
					return name;
				}
			});
		}
		return players.toArray(new OfflinePlayer[0]);
	}

	/** The size must be a multiple of 9. */
	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size <= 0 || size % 9 != 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		return new CraftInventory(size, title);
	}

	// Players

	/** The online player of that name (any case), or null. */
	public CraftPlayer getPlayer(String name) {
		return online.get(name.toLowerCase(Locale.ROOT));
	}

	/**
	 * A node is case-insensitive: the player's explicit setting wins, else a plugin.yml default,
	 * else op status.
	 */
	boolean hasPermission(String player, String node) {
		String key = player.toLowerCase(Locale.ROOT);
		Boolean explicit = permissions.containsKey(key) ? permissions.get(key).get(node.toLowerCase(Locale.ROOT)) : null;
		if (explicit != null) {
			return explicit;
		}
		boolean op = ops.contains(key);
		String def = pluginManager.permissionDefault(node);
		if (def == null || def.equals("op") || def.equals("isop") || def.equals("operator")) {
			return op;
		}
		if (def.equals("true")) {
			return true;
		}
		if (def.equals("false")) {
			return false;
		}
		// After spaces, underscores and ! are dropped, only notop inverts op status; Bukkit also
		// reads !op, !operator, notoperator, !admin and notadmin as not op, and all of these give
		// op status here, like any unknown value.
		return def.replaceAll("[ _!]", "").equals("notop") ? !op : op;
	}

	private World world(final String name) {
		World world = worlds.get(name);
		if (world == null) {
			world = new World() {
				@Override
				public String getName() {
					return name;
				}
			};
			worlds.put(name, world);
		}
		return world;
	}

	/** A player's chat line; one starting with / is a command. */
	void chat(CraftPlayer player, String message) {
		// Plain chat fires no AsyncPlayerChatEvent here, unlike the real server, so no plugin can
		// change or cancel it.
		if (!message.startsWith("/")) {
			print("<" + player.getName() + "> " + message);
			return;
		}
		print(player.getName() + " issued server command: " + message);
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			String line = event.getMessage();
			runCommand(player, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	/** A console command, passed through ServerCommandEvent first. */
	public void dispatchConsole(String line) {
		ServerCommandEvent event = new ServerCommandEvent(line.startsWith("/") ? line.substring(1) : line);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			runCommand(console, event.getCommand());
		}
	}

	/** Runs a command line (no slash) through the plugin command of that name or alias. */
	private void runCommand(CommandSender sender, String line) {
		String[] parts = line.split(" ");
		if (parts.length == 0 || parts[0].isEmpty()) {
			return;
		}
		// The label reaches onCommand in the case it was typed; Bukkit's command map lowercases it
		// first.
		String label = parts[0];
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		CraftPluginManager.PluginCommand c = pluginManager.findCommand(label);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		if (!c.plugin.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "' in plugin " + c.plugin.getDescription().getFullName() + " - plugin is disabled.");
			return;
		}
		// An empty permission-message still sends an empty line here, and a multi-line one goes
		// out as one message; Bukkit sends nothing for an empty one and splits on newlines.
		if (c.permission != null && !sender.hasPermission(c.permission)) {
			sender.sendMessage(c.permissionMessage != null ? c.permissionMessage.replace("<permission>", c.permission)
					: "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
			return;
		}
		try {
			if (!c.plugin.onCommand(sender, c.command, label, args) && !c.command.getUsage().isEmpty()) {
				for (String usage : c.command.getUsage().replace("<command>", label).split("\n")) {
					sender.sendMessage(usage);
				}
			}
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			report("Unhandled exception executing command '" + line + "' in plugin " + c.plugin.getDescription().getFullName(), t);
		}
	}

	// The console

	/**
	 * Runs one console line: join, quit, op, perm, world, say, click, close, inv, stop, or else a
	 * console command.
	 */
	public void console(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty()) {
			return;
		}
		try {
			switch (w[0].toLowerCase(Locale.ROOT)) {
				case "join":
					if (args(w, 2, "join <player>")) {
						join(w[1]);
					}
					return;
				case "op":
					if (args(w, 2, "op <player>")) {
						ops.add(w[1].toLowerCase(Locale.ROOT));
						print("Opped " + w[1]);
					}
					return;
				case "perm":
					if (args(w, 4, "perm <player> <node> true|false")) {
						Map<String, Boolean> perms = permissions.get(w[1].toLowerCase(Locale.ROOT));
						if (perms == null) {
							perms = new HashMap<String, Boolean>();
							permissions.put(w[1].toLowerCase(Locale.ROOT), perms);
						}
						perms.put(w[2].toLowerCase(Locale.ROOT), Boolean.parseBoolean(w[3]));
						print("Set " + w[2] + " to " + Boolean.parseBoolean(w[3]) + " for " + w[1]);
					}
					return;
				case "stop":
					shutdown();
					return;
				case "quit":
				case "world":
				case "say":
				case "click":
				case "close":
				case "inv":
					playerVerb(line.trim(), w);
					return;
				default:
					dispatchConsole(line.trim());
			}
		} catch (RuntimeException e) {
			report("Error running \"" + line + "\"", e);
		}
	}

	private boolean args(String[] w, int count, String usage) {
		if (w.length < count) {
			print("Usage: " + usage);
			return false;
		}
		return true;
	}

	private void playerVerb(String line, String[] w) {
		String verb = w[0].toLowerCase(Locale.ROOT);
		String usage = verb.equals("world") ? "world <player> <world>" : verb.equals("say") ? "say <player> <text>"
				: verb.equals("click") ? "click <player> <raw slot> [left|right|shift_left|shift_right]" : verb + " <player>";
		if (!args(w, verb.equals("world") || verb.equals("click") ? 3 : 2, usage)) {
			return;
		}
		CraftPlayer player = getPlayer(w[1]);
		if (player == null) {
			print(w[1] + " is not online");
			return;
		}
		switch (verb) {
			case "quit":
				player.closeInventory();
				pluginManager.callEvent(new PlayerQuitEvent(player));
				online.remove(player.getName().toLowerCase(Locale.ROOT));
				print(player.getName() + " left the game");
				break;
			case "world":
				player.setWorld(world(w[2]));
				print(player.getName() + " is now in world " + w[2]);
				break;
			case "say":
				String[] parts = line.split("\\s+", 3);
				player.chat(parts.length > 2 ? parts[2] : "");
				break;
			case "click":
				click(player, Integer.parseInt(w[2]), w.length > 3 ? ClickType.valueOf(w[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT);
				break;
			case "close":
				player.closeInventory();
				break;
			default:
				printInventory(player);
		}
	}

	private void join(String name) {
		String key = name.toLowerCase(Locale.ROOT);
		if (online.containsKey(key)) {
			print(name + " is already online");
			return;
		}
		if (!known.containsKey(key)) {
			known.put(key, name);
			try {
				Files.write(playersFile().toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			} catch (IOException e) {
				report("Could not save " + playersFile(), e);
			}
		}
		CraftPlayer player = new CraftPlayer(this, known.get(key), world("world"));
		online.put(key, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		print(player.getName() + " joined the game");
	}

	/** Fires the click on the open inventory (or the player's own window) and prints whether it was cancelled. */
	private void click(CraftPlayer player, int rawSlot, ClickType type) {
		Inventory top = player.getOpenInventory() != null ? player.getOpenInventory() : player.getCraftingInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot, type);
		pluginManager.callEvent(event);
		print(player.getName() + " clicked slot " + rawSlot + " (" + type + "): " + (event.isCancelled() ? "cancelled" : "not cancelled"));
	}

	/** Title and size, then each filled slot: material:data xamount, name, lore, owner or entity. */
	private void printInventory(CraftPlayer player) {
		Inventory inv = player.getOpenInventory();
		if (inv == null) {
			print(player.getName() + " has no inventory open");
			return;
		}
		print("Inventory \"" + inv.getTitle() + "\" (" + inv.getSize() + " slots) of " + player.getName());
		for (int slot = 0; slot < inv.getSize(); slot++) {
			ItemStack item = inv.getItem(slot);
			if (item == null) {
				continue;
			}
			StringBuilder line = new StringBuilder("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
			ItemMeta meta = item.getItemMeta();
			if (meta != null && meta.getDisplayName() != null) {
				line.append(" name=\"").append(meta.getDisplayName()).append('"');
			}
			if (meta != null && meta.getLore() != null) {
				line.append(" lore=[");
				for (int i = 0; i < meta.getLore().size(); i++) {
					line.append(i == 0 ? "\"" : ", \"").append(meta.getLore().get(i)).append('"');
				}
				line.append(']');
			}
			if (meta instanceof SkullMeta && ((SkullMeta) meta).getOwner() != null) {
				line.append(" owner=").append(((SkullMeta) meta).getOwner());
			}
			if (meta instanceof CraftMetaSpawnEgg && ((CraftMetaSpawnEgg) meta).getEntityId() != null) {
				line.append(" entity=").append(((CraftMetaSpawnEgg) meta).getEntityId());
			}
			print(line.toString());
		}
	}
}
