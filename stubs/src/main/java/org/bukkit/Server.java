package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Minecraft server (Bukkit's Server), the host that plugins run in: it keeps the
 * plugins and the online players, lets players join and leave and dispatches command lines.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<Player> onlinePlayers = new CopyOnWriteArrayList<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    /**
     * Runs a command line, without its slash, as the sender: the plugin command of that name or
     * alias gets the words after the first, and its usage goes to the sender when it returns false.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        PluginCommand command = pluginManager.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return false;
        }
        if (!command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
        return true;
    }

    /**
     * Host part: a player connects, known by name and UUID only. Bukkit starts the login once the
     * pre-login handlers return; the host calls join when the login is done.
     */
    public void preLogin(Player player) {
        pluginManager.callEvent(new AsyncPlayerPreLoginEvent(player.getName(), player.getUniqueId()));
    }

    /**
     * Host part: a player who has logged in is online and joins.
     */
    public void join(Player player) {
        onlinePlayers.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Host part: a player leaves.
     */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player);
    }
}
