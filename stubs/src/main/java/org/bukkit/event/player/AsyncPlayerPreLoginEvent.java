package org.bukkit.event.player;

import java.util.UUID;

import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's AsyncPlayerPreLoginEvent: a player connects, known by name and UUID only.
 */
public class AsyncPlayerPreLoginEvent extends Event {
    private final String name;
    private final UUID uniqueId;

    public AsyncPlayerPreLoginEvent(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
