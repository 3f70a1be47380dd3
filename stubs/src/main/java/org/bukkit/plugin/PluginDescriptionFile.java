package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says of its plugin.
 */
public class PluginDescriptionFile {
    private final Map<String, Object> values;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        // No checks here, unlike Bukkit, which throws InvalidDescriptionException when name,
        // version or main is missing.
        this.values = (Map<String, Object>) new Yaml().load(stream);
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        this.values = Map.of("name", name, "version", version, "main", mainClass);
    }

    public String getName() {
        return (String) values.get("name");
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return (String) values.get("main");
    }

    public String getPrefix() {
        return (String) values.get("prefix");
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        // Only the authors key counts here; Bukkit also reads author.
        return (List<String>) values.getOrDefault("authors", Collections.emptyList());
    }

    /**
     * Each command's name with its keys (description, usage, aliases, permission).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Collections.emptyMap());
    }

    /**
     * Each permission node with its keys (description, default).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getPermissions() {
        return (Map<String, Map<String, Object>>) values.getOrDefault("permissions", Collections.emptyMap());
    }
}
