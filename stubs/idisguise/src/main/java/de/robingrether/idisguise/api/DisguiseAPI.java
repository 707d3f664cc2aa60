// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.api;

import org.bukkit.entity.Player;

import de.robingrether.idisguise.disguise.Disguise;

/**
 * Disguises players. The iDisguise plugin registers its provider with the ServicesManager.
 */
public interface DisguiseAPI {

	/** Puts the disguise on the player, replacing any other; true when it worked. */
	boolean disguise(Player player, Disguise disguise);

	/** Takes the player's disguise off; false when the player wore none. */
	boolean undisguise(Player player);
}
