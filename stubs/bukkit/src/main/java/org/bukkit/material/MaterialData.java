// Stand-in for the Bukkit API: the data byte of an item stack. Written from the plugin's calls.
package org.bukkit.material;

public class MaterialData {

	private byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
