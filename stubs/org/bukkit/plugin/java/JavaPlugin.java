// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public File dataFolder;
	Map<String, Object> config;

	public void onEnable() {}
	public void onDisable() {}
	Path file() { return dataFolder.toPath().resolve("config.yml"); }
	Map<String, Object> defaults() { return new Yaml().load(getClass().getResourceAsStream("/config.yml")); }

	public JavaPlugin getConfig() {
		if (config == null) reloadConfig();
		return this;
	}
	public void reloadConfig() {
		try { config = new Yaml().load(Files.readString(file())); }
		catch (IOException e) { config = new LinkedHashMap<>(); }
	}
	public JavaPlugin options() { return this; }
	/**
	 * Copies absent top-level keys now; Bukkit only sets a flag.
	 */
	public void copyDefaults(boolean copy) { if (copy) defaults().forEach(config::putIfAbsent); }
	public String getString(String key) { return (String) config.get(key); }
	public boolean getBoolean(String key) { return (Boolean) config.get(key); }
	public void saveConfig() { write(getConfig().config); }
	/**
	 * Re-dumps parsed defaults; Bukkit copies the bundled file unchanged.
	 */
	public void saveDefaultConfig() { if (!Files.exists(file())) write(defaults()); }
	void write(Object data) {
		dataFolder.mkdirs();
		try { Files.writeString(file(), new Yaml().dumpAsMap(data)); }
		catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
