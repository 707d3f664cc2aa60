/*
 * Loads chat message templates from messages.yml in the plugin's data folder into a static map and
 * formats them for sending. The constructor copies the bundled file if none exists and then loads
 * it twice. Only the second load, which merges missing top-level keys from the bundled copy, fills
 * the map, so a key is known only if the bundled file has it. getMessage and getMessageNoPrefix
 * read that map, and entries from setOverrides take precedence, so the constructor must run before
 * any lookup succeeds.
 */
package com.bravevel.idisguisegui;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Messages {

	private static final String messagesFileName = "messages.yml";
	/**
	 * Holds only keys that are present in the bundled file. When the user's file also has a key,
	 * the value stored is the user's.
	 */
	private static HashMap<String, String> messages = new HashMap<String,String>();
	/**
	 * setOverrides can replace this, even with null, and the lookups then fall back to messages
	 * alone.
	 */
	private static HashMap<String, String> overrides = new HashMap<String,String>();
	
	/**
	 * Prepended to every getMessage result and replaced by the cmdprefix entry once messages load.
	 */
	public static String cmdPreFix = "§8[§2iDisguise§aGUI§8] ";
	
	public Messages(Plugin tmpPlugin) {
		
		ConsoleCommandSender tmpConsole = tmpPlugin.getServer().getConsoleSender();
		Boolean replaceMsgs = false;
		
		if(!tmpPlugin.getDataFolder().exists()) {
			tmpPlugin.getDataFolder().mkdirs();
		}
		
		File tmpMessagesFile = new File(tmpPlugin.getDataFolder(),messagesFileName);
		
		if(!tmpMessagesFile.exists()) {
			tmpPlugin.saveResource(messagesFileName, false);
			replaceMsgs = true;
		}
		
		// first a plain load, then a load that merges missing keys from the bundled messages file
		YamlConfiguration messagesYMLConfig = loadMessagesFile(tmpMessagesFile, tmpPlugin, false);
		messagesYMLConfig = loadMessagesFile(tmpMessagesFile, tmpPlugin, true);
		
		if(messages.containsKey("cmdprefix")) {
			cmdPreFix = messages.get("cmdprefix");
		}
		
		// The console gets a notice naming the file and its version key only when the bundled file
		// has just been copied.
		if(replaceMsgs) {
			String msgVersion = messagesYMLConfig.getString("version");
			tmpConsole.sendMessage(Messages.getMessage("replacemsgs",messagesFileName,msgVersion));
		}
	}
	
	
	/**
	 * If loading fails, the plugin is disabled, but the empty config is still used and returned;
	 * it is not saved over the user's file. Only top-level keys are handled.
	 */
	private YamlConfiguration loadMessagesFile(File tmpMessagesFile, Plugin tmpPlugin, Boolean checkDefault) {
		ConsoleCommandSender tmpConsole = tmpPlugin.getServer().getConsoleSender();
		YamlConfiguration tmpMessagesYMLConfig = new YamlConfiguration();
		Boolean loadError = false;
		
		try {
			tmpMessagesYMLConfig.load(tmpMessagesFile);
		} catch(Exception e) {
			loadError = true;
			e.printStackTrace();
			tmpPlugin.getServer().getPluginManager().disablePlugin(tmpPlugin);
		}
		
		if(checkDefault) {
			
			InputStream messagesStream = tmpPlugin.getResource(messagesFileName);
			Reader messagesReader = new InputStreamReader(messagesStream);
			YamlConfiguration defaultMessages = YamlConfiguration.loadConfiguration(messagesReader);
			
			Boolean saveMessagesFile = false;
			
			Set<String> keys = defaultMessages.getKeys(false);
			
			for(String key : keys) {
				
				// Keys already in the user's file keep their value. A missing key is copied from
				// the bundled file and logged to the console.
				if(!tmpMessagesYMLConfig.getKeys(false).contains(key)) {
					
					tmpMessagesYMLConfig.addDefault(key, defaultMessages.get(key));
					tmpMessagesYMLConfig.set(key, defaultMessages.get(key));
					saveMessagesFile = true;
					tmpConsole.sendMessage(cmdPreFix + " §cAdding Missing Key: §a "+ key + " §cTo §a" + messagesFileName);
				}
				messages.put(key, tmpMessagesYMLConfig.getString(key));
			}
			
			// The file is rewritten only if at least one key was added to a file that loaded.
			if(saveMessagesFile && !loadError) {
				try {
					tmpMessagesYMLConfig.save(tmpMessagesFile);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return tmpMessagesYMLConfig;
	}
	
	public static void setOverrides(HashMap<String,String> tmpOverrides) {
		overrides = tmpOverrides;
	}
	
	public static String getMessage(String key, Object... replacements) {
		
		String format;
		
		if(key == "") {
			format = cmdPreFix;
			format = ChatColor.translateAlternateColorCodes('&', format);
			format = format.replaceAll("§§", "&");
			return format;
		}
		
		if(!messages.containsKey(key)) {
			ConsoleCommandSender tmpConsole = Bukkit.getConsoleSender();
			format = cmdPreFix + "§cUnknown Message Key:§a "+key;
			format = ChatColor.translateAlternateColorCodes('&', format);
			format = format.replaceAll("§§", "&");
			tmpConsole.sendMessage(format);
			// The console is told about the unknown key, while the caller gets an empty string to
			// send.
			return "";
		}
		
		// An override replaces the stored template, but the key must still exist in messages
		// because unknown keys return earlier.
		if(overrides != null) {
			if(overrides.containsKey(key)) {
				format = cmdPreFix + overrides.get(key);
			} else {
				format = cmdPreFix + messages.get(key);
			}
		} else {
			format = cmdPreFix + messages.get(key);
		}
		
		// Placeholders are numbered by argument position: with the template "Unknown %0%" and the
		// argument "foo", the text becomes "Unknown foo". The prefix is already attached, so it is
		// scanned too.
		for(int i=0; i < replacements.length; i++) {
			format = format.replace("%"+i+"%", replacements[i].toString());
		}
		
		// & color codes are converted after substitution, so replacement text can carry them as
		// well. Any §§ left afterwards becomes a literal &.
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("§§", "&");
		
		return format;
		
	}
	
	/**
	 * Uses the same lookup, override and substitution steps as getMessage but adds no prefix. An
	 * unknown key is still logged with the prefix and gives an empty string.
	 */
	public static String getMessageNoPrefix(String key, Object... replacements) {
		
		String format;
		
		if(key == "") {
			return "";
		}
		
		if(!messages.containsKey(key)) {
			ConsoleCommandSender tmpConsole = Bukkit.getConsoleSender();
			format = cmdPreFix + "§cUnknown Message Key:§a "+key;
			format = ChatColor.translateAlternateColorCodes('&', format);
			format = format.replaceAll("§§", "&");
			tmpConsole.sendMessage(format);
			return "";
		}
		
		if(overrides != null) {
			if(overrides.containsKey(key)) {
				format = overrides.get(key);
			} else {
				format = messages.get(key);
			}
		} else {
			format = messages.get(key);
		}
		
		for(int i=0; i < replacements.length; i++) {
			format = format.replace("%"+i+"%", replacements[i].toString());
		}
		
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("§§", "&");
		
		return format;
		
	}
}
