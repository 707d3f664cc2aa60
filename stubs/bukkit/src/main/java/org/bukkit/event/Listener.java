// Stand-in for the Bukkit API: marks a class whose @EventHandler methods receive events. Written from the plugin's calls.
package org.bukkit.event;

public interface Listener {
}
