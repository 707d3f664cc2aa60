// Stand-in for the Bukkit API: services that plugins offer to each other. Written from the plugin's calls.
package org.bukkit.plugin;

public interface ServicesManager {

	<T> void register(Class<T> service, T provider, Plugin plugin);

	/** The last registration for the service, or null when there is none. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
