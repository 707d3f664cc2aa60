// Stand-in for the Bukkit API: the ocelot, for its cat types. Written from the plugin's calls.
package org.bukkit.entity;

public interface Ocelot {

	enum Type {
		WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT
	}
}
