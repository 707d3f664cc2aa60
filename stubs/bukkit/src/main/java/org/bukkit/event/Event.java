// Stand-in for the Bukkit API: something that happened, passed to listeners. Written from the plugin's calls.
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
