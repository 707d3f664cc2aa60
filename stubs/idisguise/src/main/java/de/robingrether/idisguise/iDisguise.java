// Stand-in for the iDisguise plugin, written from iDisguiseGui's calls.
package de.robingrether.idisguise;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.Disguise;

/**
 * The plugin named iDisguise. It is its own DisguiseAPI provider: it records each player's
 * disguise by name and prints every change to the console instead of showing it in a world.
 */
public class iDisguise extends JavaPlugin implements DisguiseAPI {

	private final Map<String, Disguise> disguises = new HashMap<String, Disguise>();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(DisguiseAPI.class, this, this);
	}

	@Override
	public boolean disguise(Player player, Disguise disguise) {
		disguises.put(player.getName(), disguise);
		log(player.getName() + " is disguised as " + disguise);
		return true;
	}

	@Override
	public boolean undisguise(Player player) {
		if (disguises.remove(player.getName()) == null) {
			log(player.getName() + " is not disguised");
			return false;
		}
		log(player.getName() + " is no longer disguised");
		return true;
	}

	private static void log(String text) {
		Bukkit.getConsoleSender().sendMessage("[iDisguise] " + text);
	}
}
