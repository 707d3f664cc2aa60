// Stand-in for the Bukkit API: a command a plugin declares in its plugin.yml. Written from the plugin's calls.
package org.bukkit.command;

import java.util.List;

public class Command {

	private final String name;
	private final String usage;
	private final List<String> aliases;

	public Command(String name, String usage, List<String> aliases) {
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	/** The usage text, "" when none is declared. */
	public String getUsage() {
		return usage;
	}

	public List<String> getAliases() {
		return aliases;
	}
}
