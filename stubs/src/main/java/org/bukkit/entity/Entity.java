package org.bukkit.entity;

/**
 * Stand-in for Bukkit's Entity: anything in a world that can be damaged.
 */
public interface Entity {
}
