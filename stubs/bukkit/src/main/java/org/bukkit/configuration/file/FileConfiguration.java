// Stand-in for the Bukkit API: a configuration kept in a file. Written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	/** Values missing from this configuration are read from the given one. */
	public void setDefaults(ConfigurationSection defaults) {
		setDefaultSection(defaults);
	}

	/** Replaces the contents with the file's (UTF-8). */
	public void load(File file) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	/** Replaces the contents with the reader's; the reader is read to its end and closed. */
	public void load(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		char[] buf = new char[4096];
		int n;
		try {
			while ((n = reader.read(buf)) > 0) {
				text.append(buf, 0, n);
			}
		} finally {
			reader.close();
		}
		loadFromString(text.toString());
	}

	/** Writes the contents to the file (UTF-8), making its folder if needed. */
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	/** Invalid text is refused with an IOException. */
	public abstract void loadFromString(String contents) throws IOException;

	public abstract String saveToString();
}
