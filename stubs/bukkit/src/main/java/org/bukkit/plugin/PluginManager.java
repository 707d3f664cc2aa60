// Stand-in for the Bukkit API: finds, enables and disables plugins and registers their listeners. Written from the plugin's calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** The loaded plugin of that name, enabled or not; null when there is none. */
	Plugin getPlugin(String name);

	/** Registers the listener's @EventHandler methods; the plugin must be enabled. */
	void registerEvents(Listener listener, Plugin plugin);

	void enablePlugin(Plugin plugin);

	/** Disables the plugin, cancels its tasks and drops its listeners and services. */
	void disablePlugin(Plugin plugin);
}
