package com.bravevel.idisguisegui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Reads the newest released version, a plain text line, from the UpdateURL in config.yml.
 */
public class Updater {
	
	// The first dotted number in a version, e.g. "1.10.0" in "v1.10.0-SNAPSHOT"
	private static final Pattern versionPattern = Pattern.compile("\\d+(\\.\\d+)*");
	
	/**
	 * The version read by the last successful checkUpdate, or null before one.
	 */
	public static String latestVersion;
	
	/**
	 * True when the version read is newer than currentVersion. Any failure, such as no reply
	 * within 5 seconds or a reply without a version, is reported on the console and gives false.
	 */
	public static boolean checkUpdate(String currentVersion) {
		
		String updateURL = ConfigUtils.getConfStr("UpdateURL");
		
		try {
			URLConnection connection = new URL(updateURL).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			
			// The first line that is not blank holds the version.
			String line;
			String newVersion = null;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				while ((line = reader.readLine()) != null) {
					if (!line.trim().isEmpty()) {
						newVersion = line.trim();
						break;
					}
				}
			}
			
			if (newVersion == null || toNumbers(newVersion).length == 0) {
				throw new IOException("no version number in the reply");
			}
			
			latestVersion = newVersion;
			return isNewer(latestVersion, currentVersion);
			
		} catch (Exception e) {
			String format = Messages.cmdPreFix + "§cCould not check for updates at §a" + updateURL + "§c: " + e;
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', format));
			return false;
		}
		
	}
	
	/**
	 * Compares number by number, with missing numbers counting as 0. For example, "1.10" is newer
	 * than "1.9.3", and "1.2.0" is not newer than "1.2".
	 */
	private static boolean isNewer(String newVersion, String curVersion) {
		
		long[] newNums = toNumbers(newVersion);
		long[] curNums = toNumbers(curVersion);
		
		for (int i = 0; i < Math.max(newNums.length, curNums.length); i++) {
			long newNum = (i < newNums.length) ? newNums[i] : 0;
			long curNum = (i < curNums.length) ? curNums[i] : 0;
			if (newNum != curNum) {
				return newNum > curNum;
			}
		}
		return false;
		
	}
	
	/**
	 * "1.10.0-SNAPSHOT" gives {1, 10, 0}. A version without digits gives an empty array.
	 */
	private static long[] toNumbers(String version) {
		
		Matcher matcher = versionPattern.matcher(version);
		if (!matcher.find()) {
			return new long[0];
		}
		
		String[] parts = matcher.group().split("\\.");
		long[] nums = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			nums[i] = Long.parseLong(parts[i]);
		}
		return nums;
		
	}

}
