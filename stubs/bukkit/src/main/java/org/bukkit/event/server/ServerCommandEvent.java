// Stand-in for the Bukkit API: a console command, before it runs. Written from the plugin's calls.
package org.bukkit.event.server;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ServerCommandEvent extends Event implements Cancellable {

	private String command;
	private boolean cancel;

	public ServerCommandEvent(String command) {
		this.command = command;
	}

	/** The line without a slash. */
	public String getCommand() {
		return command;
	}

	public void setCommand(String message) {
		command = message;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
