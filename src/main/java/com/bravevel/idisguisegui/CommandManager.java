/*
 * Routes typed commands to handler methods found by reflection. register scans a class's public
 * methods for the Command annotation and fills two maps that callCommand and help share: alias to
 * method, and method to the object it runs on. callCommand checks the argument count, then the
 * sender type, then permissions, and stops with a message at the first failure before invoking the
 * handler with the sender and argument array. A class must be registered before its aliases can be
 * called or listed.
 */
package com.bravevel.idisguisegui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager {

	
	/**
	 * Several aliases can point at one method, and registering the same alias again replaces the
	 * earlier method.
	 */
	private Map<String, Method> commands = new HashMap<String, Method>();
	private Map<Method, Object> instances = new HashMap<Method, Object>();
	
	public void register(Class<?> cls, Object obj) {
		for (Method method : cls.getMethods()) {
			if (method.isAnnotationPresent(Command.class)) {
				Command command = method.getAnnotation(Command.class);
				for (String alias : command.aliases()) {
					commands.put(alias, method);
				}
				instances.put(method, obj);
			}
		}
	}
	
	public void callCommand(String cmdName, CommandSender sender, String[] args) {
		// The typed name is lowercased before lookup, so an alias with uppercase letters is never
		// matched.
		Method method = commands.get(cmdName.toLowerCase());
		
		if(method == null) {
			sender.sendMessage(Messages.getMessage("unknownCmd",cmdName));
	        return;
	    }
		
		Command command = method.getAnnotation(Command.class);
		
		// A max of -1 means no upper limit. With min 0 and max 0, one argument fails the second
		// test because 0 >= 1 is false.
		if(command.min() > args.length || !(command.max() == -1 || command.max() >= args.length)) {
			sender.sendMessage(Messages.getMessage("invalidArgs"));
	        sender.sendMessage(Messages.getMessage("invalidArgsUsage",iDisguiseGui.cmdAlias,command.aliases()[0],command.usage()));
	        return;
		}
		
		if(command.onlyPlayers() && !(sender instanceof Player)) {
			sender.sendMessage(Messages.getMessage("notAPlayer"));
			return;
		}
		
		// Any one listed permission is enough, and a command that lists none is open to every
		// sender.
		Boolean perm = false;
		if(command.permissions().length == 0) perm = true;
		
		for(String permission : command.permissions()) {
			if(sender.hasPermission(permission)) {
				perm = true;
			}
		}
		
		if(!perm) {
			sender.sendMessage(Messages.getMessage("noPermission"));
			return;
		}
		
		Object[] arguments = {sender, args};
		try {
			method.invoke(instances.get(method), arguments);
		} catch (IllegalAccessException e) {
			sender.sendMessage(Messages.getMessage("invalidCmdMethod",cmdName));
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			// An Exception thrown inside the handler is reported to the sender as a usage error.
			// Any other Throwable, such as an Error, is reported as a broken command method and
			// its stack trace is printed.
			if(e.getCause() instanceof Exception) {
				sender.sendMessage(Messages.getMessage("invalidArgs"));
		        sender.sendMessage(Messages.getMessage("invalidArgsUsage",iDisguiseGui.cmdAlias,command.aliases()[0],command.usage()));
			} else {
				sender.sendMessage(Messages.getMessage("invalidCmdMethod",cmdName));
				e.printStackTrace();
			}
		}
	}
	
	@Command(aliases = { "help", "?" }, description = "Help On iDisguiseGui Commands", permissions = { "iDisguiseGui.help", "iDisguiseGui.admin" }, min = 0, max = -1, onlyPlayers = false)
	public void help(CommandSender sender, String[] args) {
	
		// With an argument, only that command's usage and help lines are shown. An unknown name
		// sends invalidArgs and then falls through to the full listing.
		if(args.length >= 1) {
			if(commands.containsKey(args[0].toLowerCase())) {
				Command command = commands.get(args[0].toLowerCase()).getAnnotation(Command.class);
				sender.sendMessage(Messages.getMessage("helpUsage",iDisguiseGui.cmdAlias,command.aliases()[0],command.usage()));
		        for(String help : command.help()) {
		        	sender.sendMessage(Messages.getMessage("") + ChatColor.GRAY + help);
		        }
		        return;
			} else {
				sender.sendMessage(Messages.getMessage("invalidArgs"));
			}
		}
		
		// Each alias is its own map entry, so methods already printed are skipped. The listing
		// follows HashMap order, which is not fixed.
		List<Method> seenMethods = new LinkedList<Method>();
		
		for (Map.Entry<String, Method> entry : commands.entrySet()) {
			
			if (seenMethods.contains(entry.getValue()))
				continue;
			seenMethods.add(entry.getValue());
			Command command = entry.getValue().getAnnotation(Command.class);
			
			// Player-only commands are hidden from non-players. A command the sender lacks
			// permission for prints a noPermission line in place of its usage.
			if(command.onlyPlayers() && !(sender instanceof Player)) continue;
			Boolean perm = false;
			if(command.permissions().length == 0) perm = true;
			for(String permission : command.permissions()) {
				if(sender.hasPermission(permission)) {
					perm = true;
				}
			}
			if(perm) {
				sender.sendMessage(Messages.getMessage("helpUsage",iDisguiseGui.cmdAlias,command.aliases()[0],command.usage()));
				sender.sendMessage(Messages.getMessage("helpDesc",command.description()));
			} else {
				sender.sendMessage(Messages.getMessage("noPermission"));
			}
		}
	}
	
	
	@Command(aliases = { "about" }, description = "List Version And Author Information", permissions = { "idisguisegui.about", "idisguisegui.admin" }, help = "List Version And Author Information",
	min = 0, max = 0, onlyPlayers = false)
	public void about(CommandSender sender, String[] args) {
		sender.sendMessage(Messages.getMessage("abouttitle", iDisguiseGui.plugin.getDescription().getFullName()));
		// The author list prints as its toString with the brackets removed, so [A, B] becomes A,
		// B.
		sender.sendMessage(Messages.getMessage("aboutauthors", iDisguiseGui.plugin.getDescription().getAuthors().toString().replace("[", "").replace("]", "")));
	}
	
}
