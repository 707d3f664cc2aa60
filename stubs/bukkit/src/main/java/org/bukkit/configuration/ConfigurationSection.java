// Stand-in for the Bukkit API: a section of a configuration, read and written by dotted paths. Written from the plugin's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys keep their order. A path such as "MainMenu.MobMenu.MenuTitle" walks through nested
 * sections. A value missing here is looked up in the root's defaults, if it has any.
 */
public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final ConfigurationSection root;
	private final String fullPath;
	private ConfigurationSection defaults;

	/** A root section. */
	public ConfigurationSection() {
		root = this;
		fullPath = "";
	}

	private ConfigurationSection(ConfigurationSection parent, String key) {
		root = parent.root;
		fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
	}

	/** Keys in file order; deep adds the keys inside sections as dotted paths, after their section. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection) {
				for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + sub);
				}
			}
		}
		return keys;
	}

	/** The value (a ConfigurationSection for a section), else the default, else null. */
	public Object get(String path) {
		if (path.isEmpty()) {
			return this;
		}
		String key = path;
		ConfigurationSection section = this;
		int dot;
		while (section != null && (dot = key.indexOf('.')) >= 0) {
			Object child = section.map.get(key.substring(0, dot));
			section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
			key = key.substring(dot + 1);
		}
		Object value = section == null ? null : section.map.get(key);
		if (value == null && root.defaults != null) {
			value = root.defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
		}
		return value;
	}

	/**
	 * Sets the value; null removes it. A section or map value becomes a new section here holding
	 * the same keys and values.
	 */
	public void set(String path, Object value) {
		ConfigurationSection section = this;
		int dot;
		while ((dot = path.indexOf('.')) >= 0) {
			String key = path.substring(0, dot);
			Object child = section.map.get(key);
			if (!(child instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				child = new ConfigurationSection(section, key);
				section.map.put(key, child);
			}
			section = (ConfigurationSection) child;
			path = path.substring(dot + 1);
		}
		if (value == null) {
			section.map.remove(path);
		} else if (value instanceof ConfigurationSection || value instanceof Map) {
			ConfigurationSection copy = new ConfigurationSection(section, path);
			section.map.put(path, copy);
			Map<?, ?> values = value instanceof Map ? (Map<?, ?>) value : ((ConfigurationSection) value).map;
			for (Map.Entry<?, ?> e : values.entrySet()) {
				copy.set(String.valueOf(e.getKey()), e.getValue());
			}
		} else {
			section.map.put(path, value);
		}
	}

	/** Sets the value among the root's defaults. */
	public void addDefault(String path, Object value) {
		if (root.defaults == null) {
			root.defaults = new ConfigurationSection();
		}
		root.defaults.set(fullPath.isEmpty() ? path : fullPath + "." + path, value);
	}

	protected void setDefaultSection(ConfigurationSection defaultSection) {
		root.defaults = defaultSection;
	}

	/** The section at the path, or null when there is none. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** Any value but a section as text, e.g. "true" for Enable: true; null when missing. */
	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	/** The list's scalar entries as text; an empty list when there is no list. */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(o.toString());
				}
			}
		}
		return result;
	}

	/** A number as an int; 0 when missing or not a number. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** The values as plain maps and lists, for saving. */
	protected Map<String, Object> toMap() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			result.put(e.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return result;
	}

	protected void clear() {
		map.clear();
	}
}
