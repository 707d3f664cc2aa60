// Stand-in for the Bukkit API: an event that can be cancelled. Written from the plugin's calls.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
