package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI's PlaceholderExpansion: answers the placeholders of one identifier.
 */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /**
     * Hands a player who is online on to onPlaceholderRequest; null leaves the placeholder as typed.
     */
    public String onRequest(OfflinePlayer player, String params) {
        // Offline or null players skip onPlaceholderRequest here, while PlaceholderAPI calls it
        // with a null player.
        return player instanceof Player ? onPlaceholderRequest((Player) player, params) : null;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        PlaceholderAPI.registerExpansion(this);
        return true;
    }
}
