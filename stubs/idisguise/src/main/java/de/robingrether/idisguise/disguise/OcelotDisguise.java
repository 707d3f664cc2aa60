// Stand-in for the iDisguise plugin's API, written from iDisguiseGui's calls.
package de.robingrether.idisguise.disguise;

import java.util.List;

import org.bukkit.entity.Ocelot;

public class OcelotDisguise extends AgeableDisguise {

	private Ocelot.Type catType = Ocelot.Type.WILD_OCELOT;

	public OcelotDisguise() {
		super(DisguiseType.OCELOT);
	}

	public void setCatType(Ocelot.Type catType) {
		this.catType = catType;
	}

	@Override
	protected void options(List<String> list) {
		super.options(list);
		list.add("catType=" + catType);
	}
}
