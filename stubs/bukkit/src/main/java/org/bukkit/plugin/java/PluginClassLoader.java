// Stand-in for the Bukkit API: loads one plugin's classes and makes its main class. Written from the plugin's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Looks for a class in the plugin's own jar or folder first, then in its dependencies' (depend
 * and softdepend), then in the server's loader. So each plugin, and each server, has its own copy
 * of the plugin's classes, and a class a dependency defines is the same Class for both plugins.
 */
public class PluginClassLoader extends URLClassLoader {

	/** The loader whose main class is being constructed, read by the JavaPlugin constructor. */
	private static final ThreadLocal<PluginClassLoader> INITIALIZING = new ThreadLocal<PluginClassLoader>();

	final Server server;
	final File file;
	final PluginDescriptionFile description;
	final File dataFolder;
	private final JavaPlugin plugin;

	/**
	 * Loads the main class named in the description and constructs it.
	 *
	 * @param file the plugin's jar, or a folder holding plugin.yml and the classes
	 */
	public PluginClassLoader(Server server, File file, PluginDescriptionFile description, File dataFolder, ClassLoader parent) throws Exception {
		super(new URL[] { file.toURI().toURL() }, parent);
		this.server = server;
		this.file = file;
		this.description = description;
		this.dataFolder = dataFolder;
		Class<?> main = Class.forName(description.getMain(), true, this);
		if (!JavaPlugin.class.isAssignableFrom(main)) {
			throw new IllegalArgumentException("main class " + main.getName() + " does not extend JavaPlugin");
		}
		INITIALIZING.set(this);
		try {
			plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		} finally {
			INITIALIZING.remove();
		}
	}

	static PluginClassLoader initializing() {
		return INITIALIZING.get();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = name.startsWith("java.") ? null : findOwn(name);
			if (c == null) {
				c = fromDependencies(name);
			}
			if (c == null) {
				c = getParent().loadClass(name);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	/** A class of the plugin's own jar or folder, or null. */
	Class<?> findOwn(String name) {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					return null;
				}
			}
			return c;
		}
	}

	private Class<?> fromDependencies(String name) {
		for (String dep : description.getDepend()) {
			Class<?> c = fromPlugin(dep, name);
			if (c != null) {
				return c;
			}
		}
		for (String dep : description.getSoftDepend()) {
			Class<?> c = fromPlugin(dep, name);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private Class<?> fromPlugin(String pluginName, String name) {
		Plugin dep = server.getPluginManager().getPlugin(pluginName);
		if (dep instanceof JavaPlugin && ((JavaPlugin) dep).loader != this) {
			return ((JavaPlugin) dep).loader.findOwn(name);
		}
		return null;
	}
}
