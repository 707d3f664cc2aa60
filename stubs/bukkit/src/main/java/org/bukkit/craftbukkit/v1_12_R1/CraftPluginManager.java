// Stand-in for the 1.12 server: loads plugins, enables them, passes events and finds commands. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class CraftPluginManager implements PluginManager {

	/** A command declared in a plugin.yml. */
	static final class PluginCommand {
		final JavaPlugin plugin;
		final Command command;
		final String permission;
		final String permissionMessage;

		PluginCommand(JavaPlugin plugin, Command command, String permission, String permissionMessage) {
			this.plugin = plugin;
			this.command = command;
			this.permission = permission;
			this.permissionMessage = permissionMessage;
		}
	}

	/** One @EventHandler method of a registered listener. */
	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final Class<?> type;
		boolean active = true;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.type = method.getParameterTypes()[0];
		}
	}

	private final CraftServer server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public CraftPluginManager(CraftServer server) {
		this.server = server;
	}

	/** Reads plugin.yml from a jar, or from a folder such as target/classes. */
	public static PluginDescriptionFile readDescription(File file) throws Exception {
		if (file.isDirectory()) {
			try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
				return new PluginDescriptionFile(in);
			}
		}
		try (JarFile jar = new JarFile(file)) {
			ZipEntry entry = jar.getEntry("plugin.yml");
			if (entry == null) {
				throw new IllegalArgumentException(file + " has no plugin.yml");
			}
			try (InputStream in = jar.getInputStream(entry)) {
				return new PluginDescriptionFile(in);
			}
		}
	}

	/**
	 * Loads and constructs the plugin; its data folder is plugins/<name>/. The plugins it depends
	 * on must be loaded first.
	 */
	public Plugin loadPlugin(File file) throws Exception {
		PluginDescriptionFile description = readDescription(file);
		if (plugins.containsKey(description.getName())) {
			throw new IllegalArgumentException("A plugin named " + description.getName() + " is loaded already");
		}
		for (String dep : description.getDepend()) {
			if (!plugins.containsKey(dep)) {
				throw new IllegalArgumentException("Could not load " + file + ": unknown dependency " + dep);
			}
		}
		server.print("[" + description.getName() + "] Loading " + description.getFullName());
		File dataFolder = new File(server.getPluginsFolder(), description.getName());
		JavaPlugin plugin = new PluginClassLoader(server, file, description, dataFolder, CraftServer.class.getClassLoader()).getPlugin();
		plugins.put(description.getName(), plugin);
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			Map<String, Object> props = e.getValue();
			Object usage = props.get("usage");
			Command command = new Command(e.getKey(), usage == null ? "" : usage.toString(), list(props.get("aliases")));
			Object permission = props.get("permission");
			Object message = props.get("permission-message");
			commands.add(new PluginCommand(plugin, command, permission == null ? null : permission.toString(), message == null ? null : message.toString()));
		}
		return plugin;
	}

	private static List<String> list(Object value) {
		List<String> result = new ArrayList<String>();
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				result.add(String.valueOf(o));
			}
		} else if (value != null) {
			result.add(value.toString());
		}
		return result;
	}

	/** Every jar of the folder, each after the plugins it depends on; a failure is reported. */
	public void loadPlugins(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		Map<String, File> files = new LinkedHashMap<String, File>();
		Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<String, PluginDescriptionFile>();
		for (File jar : jars) {
			try {
				PluginDescriptionFile d = readDescription(jar);
				// A second jar with the same plugin name silently replaces the first here, while
				// Bukkit reports an ambiguous plugin name.
				files.put(d.getName(), jar);
				descriptions.put(d.getName(), d);
			} catch (Exception e) {
				server.report("Could not load " + jar, e);
			}
		}
		// The load order follows depend and softdepend only; loadbefore, which Bukkit also
		// honours, is never read.
		while (!descriptions.isEmpty()) {
			String next = null;
			for (PluginDescriptionFile d : descriptions.values()) {
				List<String> deps = new ArrayList<String>(d.getDepend());
				deps.addAll(d.getSoftDepend());
				deps.retainAll(descriptions.keySet());
				if (deps.isEmpty()) {
					next = d.getName();
					break;
				}
			}
			if (next == null) {
				next = descriptions.keySet().iterator().next();
			}
			descriptions.remove(next);
			try {
				loadPlugin(files.get(next));
			} catch (IllegalArgumentException e) {
				server.print(e.getMessage());
			} catch (Throwable t) {
				server.report("Could not load " + files.get(next), t);
			}
		}
	}

	/** Enables every loaded plugin, dependencies first; one with a missing depend stays disabled. */
	public void enablePlugins() {
		// The load key of plugin.yml is ignored; the real server enables STARTUP plugins before
		// the worlds load and POSTWORLD ones after.
		Set<String> visited = new LinkedHashSet<String>();
		for (String name : new ArrayList<String>(plugins.keySet())) {
			enableWithDependencies(name, visited);
		}
	}

	private void enableWithDependencies(String name, Set<String> visited) {
		if (!visited.add(name)) {
			return;
		}
		JavaPlugin plugin = plugins.get(name);
		PluginDescriptionFile d = plugin.getDescription();
		for (String soft : d.getSoftDepend()) {
			if (plugins.containsKey(soft)) {
				enableWithDependencies(soft, visited);
			}
		}
		for (String dep : d.getDepend()) {
			if (plugins.containsKey(dep)) {
				enableWithDependencies(dep, visited);
			}
			if (!plugins.containsKey(dep) || !plugins.get(dep).isEnabled()) {
				server.print("Could not enable " + d.getFullName() + ": it depends on " + dep + ", which is not enabled");
				return;
			}
		}
		enablePlugin(plugin);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// This stub throws IllegalStateException, where Bukkit throws
		// IllegalPluginAccessException.
		if (!plugin.isEnabled()) {
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			if (method.getAnnotation(EventHandler.class) == null || method.isBridge() || method.isSynthetic()) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
				server.print(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method + "\"");
				continue;
			}
			method.setAccessible(true);
			handlers.add(new Handler(plugin, listener, method));
		}
	}

	/** Passes the event to each enabled plugin's handlers for its type, in registration order. */
	public void callEvent(Event event) {
		// EventHandler priority and ignoreCancelled are not read: handlers run in registration
		// order and still run for a cancelled event, while Bukkit orders them from LOWEST to
		// MONITOR and skips ignoreCancelled handlers once the event is cancelled.
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.active || !h.plugin.isEnabled() || !h.type.isInstance(event)) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				server.report("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e.getCause());
			} catch (IllegalAccessException e) {
				server.report("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e);
			}
		}
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		server.print("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
		forget(plugin);
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable t) {
			server.report("Error occurred while enabling " + plugin.getDescription().getFullName(), t);
			disablePlugin(plugin);
		}
		if (!plugin.isEnabled()) {
			forget(plugin);
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		server.print("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable t) {
			server.report("Error occurred while disabling " + plugin.getDescription().getFullName(), t);
		}
		forget(plugin);
	}

	/** Disables every plugin, the last loaded first. */
	public void disablePlugins() {
		List<JavaPlugin> list = new ArrayList<JavaPlugin>(plugins.values());
		for (int i = list.size() - 1; i >= 0; i--) {
			disablePlugin(list.get(i));
		}
	}

	/** Cancels the plugin's tasks and drops its listeners and services. */
	private void forget(Plugin plugin) {
		server.getScheduler().cancelTasks(plugin);
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.plugin == plugin) {
				h.active = false;
				handlers.remove(h);
			}
		}
		server.unregisterServices(plugin);
	}

	/** The command whose name, else whose alias, is the label (any case); null when none. */
	PluginCommand findCommand(String label) {
		// Only plugin.yml commands exist here, with no built-in commands such as help and no
		// plugin:label form, both of which the real server has.
		for (PluginCommand c : commands) {
			if (c.command.getName().equalsIgnoreCase(label)) {
				return c;
			}
		}
		for (PluginCommand c : commands) {
			for (String alias : c.command.getAliases()) {
				if (alias.equalsIgnoreCase(label)) {
					return c;
				}
			}
		}
		return null;
	}

	/** The default a plugin.yml gives the node (true, false, op, not op), or null. */
	String permissionDefault(String node) {
		String key = node.toLowerCase(Locale.ROOT);
		for (JavaPlugin plugin : plugins.values()) {
			String def = plugin.getDescription().getPermissionDefaults().get(key);
			if (def != null) {
				return def.toLowerCase(Locale.ROOT);
			}
		}
		return null;
	}
}
