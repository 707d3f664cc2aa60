package com.bravevel.idisguisegui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.Plugin;

/**
 * A stand-in server in a folder with the plugin loaded from target/classes, as the tests drive it:
 * console lines in, printed lines out. Its own class loader gives the plugin fresh static fields.
 */
class PluginServer {

	static final File stubs = new File(System.getProperty("stubs.dir", "stubs"));
	static final File classes = new File(System.getProperty("classes.dir", "target/classes"));

	final File folder;
	final CraftServer server;
	Plugin plugin;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int mark = 0;

	/** A server in folder; with iDisguise false the iDisguise plugin is left out. */
	PluginServer(File folder, boolean iDisguise, boolean placeholderAPI) {
		this.folder = folder;
		server = new CraftServer(folder, new PrintStream(bytes, true));
		if (iDisguise) {
			server.loadPlugin(new File(stubs, "idisguise/target/idisguise-1.0.jar"));
		}
		if (placeholderAPI) {
			server.loadPlugin(new File(stubs, "placeholderapi/target/placeholderapi-1.0.jar"));
		}
		plugin = server.loadPlugin(classes);
		server.enablePlugins();
	}

	PluginServer(File folder) {
		this(folder, true, false);
	}

	/** Runs console lines and gives back what they printed. */
	String run(String... lines) {
		mark = all().length();
		for (String line : lines) {
			server.console(line);
		}
		return since();
	}

	/** All that was printed since the last run. */
	String since() {
		String all = all();
		return all.substring(Math.min(mark, all.length()));
	}

	String all() {
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A player who joined, with op status when op is true. */
	PluginServer join(String name, boolean op) {
		run("join " + name);
		if (op) {
			run("op " + name);
		}
		return this;
	}

	/** Calls a static method of one of the plugin's own classes, as loaded by the server. */
	Object call(String className, String method, Object... args) throws Exception {
		Class<?> cls = plugin.getClass().getClassLoader().loadClass("com.bravevel.idisguisegui." + className);
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(className + "." + method);
	}

	String dataFile(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/iDisguiseGui/" + name).toPath()), StandardCharsets.UTF_8);
	}

	void stop() {
		server.shutdown();
	}
}
