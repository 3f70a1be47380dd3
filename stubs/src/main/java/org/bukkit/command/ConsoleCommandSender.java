package org.bukkit.command;

/**
 * Stand-in for the server console: it prints what it is sent and holds every permission.
 */
public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println("[Console] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
