package me.obretix.AcceptTheRules.Base;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file. A missing file, and its folders, is written with the values of
 * fillDefaultConfig(); then the file is read, so an array set there reads back as a list.
 */
public abstract class Yaml {
	private File file;
	protected YamlConfiguration yml;

	public Yaml(String path) {
		this.file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			this.yml = new YamlConfiguration();
			// Defaults are filled only when the file is missing, so an existing file never gains
			// keys added to fillDefaultConfig later.
			fillDefaultConfig();
			save();
		}
		reload();
	}

	public abstract void fillDefaultConfig();

	/**
	 * Reads the file again; changes made only in memory are dropped.
	 */
	public void reload() {
		this.yml = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * @return false when the file could not be written
	 */
	public boolean save() {
		try {
			yml.save(file);
			return true;
		} catch (IOException ex) {
			// A failed write is only printed, so callers must check the result.
			ex.printStackTrace();
			return false;
		}
	}
}
