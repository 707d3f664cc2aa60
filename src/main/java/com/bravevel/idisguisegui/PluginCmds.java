/*
 * Holds command handlers that CommandManager finds through their Command annotation and calls with
 * the sender and the argument array. Each handler here accepts no arguments.
 */
package com.bravevel.idisguisegui;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PluginCmds {


	@Command(aliases = "reload", description = "Reload Plugin And Config Files", permissions = { "iDisguiseGui.reload", "iDisguiseGui.admin" }, help = "Reload Plugin And Config Files", 
	min = 0, max = 0, onlyPlayers = false)
	public void reload(CommandSender sender, String[] args) {
		// The config is reloaded first, then the plugin is disabled and enabled again. Both
		// confirmation messages are sent after it is re-enabled.
		iDisguiseGui.plugin.reloadConfig();
		iDisguiseGui.plugin.getServer().getPluginManager().disablePlugin(iDisguiseGui.plugin);
		iDisguiseGui.plugin.getServer().getPluginManager().enablePlugin(iDisguiseGui.plugin);
		sender.sendMessage(Messages.getMessage("reloadplugin"));
		sender.sendMessage(Messages.getMessage("reloadconfig"));
	}
	
	@Command(aliases = "mob", description = "Disguise As Mob via Mob Gui Menu", permissions = { "iDisguiseGui.mob", "iDisguiseGui.admin" }, help = "Disguise As Mob (mobMenu)", 
	min = 0, max = 0, onlyPlayers = true)
	public void mob(CommandSender sender, String[] args) {
		// The cast holds because onlyPlayers = true makes callCommand turn away non-player senders
		// before this runs. The same applies to the player handler.
		Player player = (Player) sender;
		iDisguiseGui.plugin.closeInventory(player,"mob",1,1);
		iDisguiseGui.plugin.mobMenu(player);
	}
	
	@Command(aliases = "player", description = "Disguise As Player via Player Gui Menu", permissions = { "iDisguiseGui.player", "iDisguiseGui.admin" }, help = "Disguise As Player (playerMenu)", 
	min = 0, max = 0, onlyPlayers = true)
	public void player(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		iDisguiseGui.plugin.closeInventory(player,"player",1,1);
		iDisguiseGui.plugin.playerMenu(player);
	}
	
}
