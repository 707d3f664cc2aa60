// Stand-in for the Bukkit API: a task that can schedule and cancel itself. Written from the plugin's calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	/** Delay and period are in ticks, 20 to the second. */
	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		if (task != null) {
			throw new IllegalStateException("Already scheduled as " + task.getTaskId());
		}
		task = plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
		return task;
	}

	public synchronized void cancel() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		task.cancel();
	}
}
