package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for Bukkit's PluginCommand: a command of a plugin.yml, run by the executor its plugin sets.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, List<String> aliases) {
        super(name, usage, aliases);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * False when the executor returns false, or when none is set.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, false sends no usage.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
