package org.bukkit.plugin.java;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin. Unlike Bukkit's it is not abstract, so the host can enable a
 * plain plugin under a name (PlaceholderAPI, floodgate) whose work the other stand-ins do.
 */
public class JavaPlugin {
    private PluginDescriptionFile description;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Host part: called by the PluginManager before onEnable.
     */
    @SuppressWarnings("unchecked")
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        this.logger = Logger.getLogger(description.getName());
        description.getCommands().forEach((name, keys) -> commands.put(name, new PluginCommand(name,
                (String) keys.getOrDefault("usage", "/<command>"), (List<String>) keys.getOrDefault("aliases", List.of()))));
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
