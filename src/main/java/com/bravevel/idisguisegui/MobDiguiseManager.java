/*
 * Sends a chosen mob type to the handler that opens the matching disguise menu. register collects
 * public methods that carry MobDisguiseMenu, mapping each listed type to its method and each
 * method to the object it runs on. mobMenu lowercases the requested type, looks it up and invokes
 * the handler, and reports an unknown type or a failed call on the console only. Most handlers
 * open a submenu on the main plugin instance, while plainMobMenu applies the disguise at once.
 */
package com.bravevel.idisguisegui;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class MobDiguiseManager {
	
	private Map<Method, Object> instances = new HashMap<Method, Object>();
	/**
	 * Lookups lowercase the requested type first, so the types listed in annotations need to be
	 * lowercase to match.
	 */
	private Map<String, Method> commands = new HashMap<String, Method>();
	
	public void register(Class<?> cls, Object obj) {
		for (Method method : cls.getMethods()) {
			if (method.isAnnotationPresent(MobDisguiseMenu.class)) {
				MobDisguiseMenu mobMenu = method.getAnnotation(MobDisguiseMenu.class);
				for (String mobType : mobMenu.mobTypes()) {
					commands.put(mobType, method);
				}
				instances.put(method, obj);
			}
		}
	}
	
	public void mobMenu(Player player, String mobType) {
		ConsoleCommandSender console = iDisguiseGui.plugin.getServer().getConsoleSender();
		Method method = commands.get(mobType.toLowerCase());
		
		if(method == null) {
			console.sendMessage(Messages.getMessage("unknownMob",mobType));
			return;
		}
		
		try {
			String name = method.getName();
			// A handler named singleMobMenu is called with the player alone. Every other handler
			// must take the player and the mob type.
			switch(name) {
			
			case "singleMobMenu":
				method.invoke(instances.get(method), player);
				break;
			default:
			method.invoke(instances.get(method), player, mobType);
			}
		} catch(Exception e) {
			// Any exception from the reflective call, including one thrown inside the handler, is
			// logged with the method's signature and is not shown to the player.
			console.sendMessage(Messages.getMessage("invalidMobMethod",method.toString()));
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the mob types declared on the first public method of this class with the given name,
	 * or an empty array when no method has that name. Objects registered from other classes are
	 * not searched.
	 */
	public String[] getMobTypeAnnotation(String methodName) {
		
		Method[] methods = this.getClass().getMethods();
		String[] mobTypes = {};
		
		for(int i = 0; i < methods.length; i++) {
			if(methods[i].getName().equals(methodName)) {
				MobDisguiseMenu annotations = methods[i].getAnnotation(MobDisguiseMenu.class);
				mobTypes = annotations.mobTypes();
				break;
			}
		}
		return mobTypes;
	}
	
	/**
	 * Listed types need no further choice and are disguised straight from plainMobMenu.
	 */
	@MobDisguiseMenu(mobTypes ={"bat","blaze","cave_spider","elder_guardian","ender_dragon","endermite","evoker","ghast","ghost"
			,"giant","guardian","illusioner","iron_golem","shulker","silverfish","skeleton","snowman","spider","squid","stray","vex"
			,"vindicator","witch","wither","wither_skeleton","boat","ender_crystal"})
	public void plainMobMenu(Player player, String mobType) {
		// Needs an existing playerMenuInfo entry for the player. The stored menu state carries the
		// mob type into setMobDisguise.
		PlayerMenu playerMenu = iDisguiseGui.playerMenuInfo.get(player);
		playerMenu.setMobType(mobType);
		iDisguiseGui.plugin.setMobDisguise(player, playerMenu);
	}
	
	/**
	 * From here on, handlers open a plugin submenu. Those that pass mobType on let one submenu
	 * serve several listed types.
	 */
	@MobDisguiseMenu(mobTypes = {"chicken","cow","husk","mushroom_cow" ,"pig_zombie","polar_bear", "zombie"})
	public void adultBabyMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.adultBabyMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"creeper"})
	public void poweredNotMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.poweredNotMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"donkey","mule"})
	public void donkeyMuleMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.donkeyMuleMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"enderman"})
	public void endermanMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.holdingMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"horse"})
	public void horseMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.horseMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"llama"})
	public void llamaMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.llamaMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"magma_cube","slime"})
	public void sizedMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.sizeMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"ocelot"})
	public void ocelotMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.ocelotMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"pig"})
	public void pigMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.pigMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"rabbit"})
	public void rabbitMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.rabbitMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"sheep"})
	public void sheepMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.sheepMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"skeletal_horse","undead_horse"})
	public void skeletalUndeadHorseMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.skeletalUndeadHorseMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"villager","zombie_villager"})
	public void villagerZombieMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.villagerZombieMenu(player,mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"wolf"})
	public void wolfMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.wolfMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"falling_block"})
	public void fallingBlockMobMenu(Player player, String mobType) {
		// The current inventory is closed before the next menu opens, as in the item, armor stand
		// and minecart handlers.
		iDisguiseGui.plugin.closeInventory(player, "fallingblock", 1, 1);
		iDisguiseGui.plugin.fallingBlockMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"item"})
	public void itemMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.closeInventory(player, "item", 1, 1);
		// The item amount starts at 1, as from the main menu.
		iDisguiseGui.playerMenuInfo.get(player).setSize(1);
		iDisguiseGui.plugin.itemMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"armor_stand"})
	public void armorStandMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.closeInventory(player, "armorstand", 1, 1);
		iDisguiseGui.plugin.armorStandMenu(player);
	}
	
	@MobDisguiseMenu(mobTypes = {"minecart"})
	public void mineCartMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.closeInventory(player, "holding", 1, 1);
		// Minecart reuses the holding submenu that the enderman handler also opens.
		iDisguiseGui.plugin.holdingMenu(player, mobType);
	}
	
	@MobDisguiseMenu(mobTypes = {"parrot"})
	public void parrotMobMenu(Player player, String mobType) {
		iDisguiseGui.plugin.parrotMenu(player);
	}
	
}
