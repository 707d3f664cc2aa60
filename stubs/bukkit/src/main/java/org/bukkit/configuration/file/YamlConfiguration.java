// Stand-in for the Bukkit API: a configuration in YAML, read and written with SnakeYAML. Written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dump.setIndent(2);
		dump.setAllowUnicode(true);
		LoaderOptions load = new LoaderOptions();
		return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
	}

	@Override
	public void loadFromString(String contents) throws IOException {
		Object loaded;
		try {
			loaded = yaml().load(contents);
		} catch (YAMLException e) {
			throw new IOException("Invalid YAML: " + e.getMessage(), e);
		}
		if (loaded != null && !(loaded instanceof Map)) {
			throw new IOException("Top level is not a map");
		}
		clear();
		if (loaded != null) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
				set(String.valueOf(e.getKey()), e.getValue());
			}
		}
	}

	@Override
	public String saveToString() {
		Map<String, Object> values = toMap();
		return values.isEmpty() ? "" : yaml().dump(values);
	}

	/** The file's configuration; empty when the file is missing or invalid (which is reported). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// an empty configuration
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e.getMessage());
		}
		return config;
	}

	/** The reader's configuration; empty when it is invalid (which is reported). */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException e) {
			System.err.println("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}
}
