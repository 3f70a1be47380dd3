package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for PlaceholderAPI (not on Maven Central): fills each %identifier_params% through the
 * expansion registered under that identifier. An unknown identifier, or an expansion that answers
 * null, leaves the placeholder as typed.
 */
public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        Matcher placeholder = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (placeholder.find()) {
            PlaceholderExpansion expansion = EXPANSIONS.get(placeholder.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onRequest(player, placeholder.group(2));
            placeholder.appendReplacement(result, Matcher.quoteReplacement(value == null ? placeholder.group() : value));
        }
        placeholder.appendTail(result);
        return result.toString();
    }

    /**
     * Called by PlaceholderExpansion.register().
     */
    public static void registerExpansion(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(), expansion);
    }
}
