// Stand-in for the 1.12 server internals: an NBT compound tag, reached by ConfigUtils.getMobEgg through reflection. Written from the plugin's calls.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public void set(String key, NBTBase value) {
		map.put(key, value);
	}

	public void setString(String key, String value) {
		map.put(key, value);
	}

	/** The text under the key, or "". */
	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : "";
	}

	/** The compound under the key, or an empty one. */
	public NBTTagCompound getCompound(String key) {
		Object value = map.get(key);
		return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}
}
