// Stand-in for the 1.12 server: the tick scheduler. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

	private final CraftServer server;
	private final List<Task> tasks = new ArrayList<Task>();
	private int lastId;
	private long currentTick;

	public CraftScheduler(CraftServer server) {
		this.server = server;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		if (!plugin.isEnabled()) {
			// CraftBukkit throws IllegalPluginAccessException here instead.
			throw new IllegalStateException("Plugin attempted to register task while disabled");
		}
		Task task = new Task(++lastId, plugin, runnable, currentTick + Math.max(0, delay), Math.max(1, period));
		tasks.add(task);
		return task;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.plugin == plugin) {
				task.cancel();
			}
		}
	}

	/** One tick: runs each task that is due. */
	public void tick() {
		// Time moves only through these calls; the real server ticks on its own.
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.cancelled || !task.plugin.isEnabled()) {
				task.cancel();
			} else if (currentTick >= task.next) {
				task.next = currentTick + task.period;
				try {
					task.runnable.run();
				} catch (Throwable t) {
					server.report("Task #" + task.id + " for " + task.plugin.getDescription().getFullName() + " generated an exception", t);
				}
			}
		}
	}

	private final class Task implements BukkitTask {

		private final int id;
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long next;
		private boolean cancelled;

		Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelled = true;
			tasks.remove(this);
		}
	}
}
