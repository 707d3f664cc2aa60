// Stand-in for the Bukkit API: a scheduled task. Written from the plugin's calls.
package org.bukkit.scheduler;

public interface BukkitTask {

	int getTaskId();

	void cancel();
}
