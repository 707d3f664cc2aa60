// Stand-in for the Bukkit API: what a plugin.yml says. Written from the plugin's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Reads name, main, version, author, authors, depend, softdepend, commands (with usage, aliases,
 * permission) and permissions (with default).
 */
public class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final String version;
	private final List<String> authors = new ArrayList<String>();
	private final List<String> depend;
	private final List<String> softDepend;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> permissionDefaults = new LinkedHashMap<String, String>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
		if (!(loaded instanceof Map)) {
			throw new IllegalArgumentException("plugin.yml is not a map");
		}
		Map<String, Object> map = (Map<String, Object>) loaded;
		name = text(map.get("name"));
		main = text(map.get("main"));
		version = text(map.get("version"));
		if (name == null || main == null || version == null) {
			throw new IllegalArgumentException("plugin.yml needs name, main and version");
		}
		if (map.get("author") != null) {
			authors.add(text(map.get("author")));
		}
		authors.addAll(list(map.get("authors")));
		depend = list(map.get("depend"));
		softDepend = list(map.get("softdepend"));
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
				Map<String, Object> props = new LinkedHashMap<String, Object>();
				if (e.getValue() instanceof Map) {
					for (Map.Entry<?, ?> p : ((Map<?, ?>) e.getValue()).entrySet()) {
						props.put(text(p.getKey()), p.getValue());
					}
				}
				commands.put(text(e.getKey()), props);
			}
		}
		if (map.get("permissions") instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("permissions")).entrySet()) {
				Object def = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("default") : null;
				permissionDefaults.put(text(e.getKey()).toLowerCase(Locale.ROOT), def == null ? "op" : text(def));
			}
		}
	}

	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	/** A YAML list, or a single value as a list of one. */
	static List<String> list(Object value) {
		List<String> result = new ArrayList<String>();
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				result.add(text(o));
			}
		} else if (value != null) {
			result.add(text(value));
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/** Name and version, e.g. "iDisguise v5.7". */
	public String getFullName() {
		return name + " v" + version;
	}

	public List<String> getAuthors() {
		return Collections.unmodifiableList(authors);
	}

	public List<String> getDepend() {
		return depend;
	}

	public List<String> getSoftDepend() {
		return softDepend;
	}

	/** Each command with its properties (usage, aliases, ...). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	/** Each declared permission, lower case, with its default: true, false, op or not op. */
	public Map<String, String> getPermissionDefaults() {
		return permissionDefaults;
	}
}
