// Stand-in for the 1.12 server internals: the base of NBT tags, reached by ConfigUtils.getMobEgg through reflection. Written from the plugin's calls.
package net.minecraft.server.v1_12_R1;

public abstract class NBTBase {
}
