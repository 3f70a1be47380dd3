package org.geysermc.floodgate.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.geysermc.cumulus.ModalForm;
import org.geysermc.floodgate.api.player.FloodgatePlayer;

/**
 * Stand-in for Floodgate's API (Floodgate is the proxy that connects Bedrock clients; it is not on
 * Maven Central): it knows the players that the host connected as Bedrock clients and keeps the
 * form last sent to each of them.
 */
public final class FloodgateApi {
    private static final FloodgateApi INSTANCE = new FloodgateApi();
    private final Map<UUID, FloodgatePlayer> players = new ConcurrentHashMap<>();

    private FloodgateApi() {
    }

    public static FloodgateApi getInstance() {
        return INSTANCE;
    }

    /**
     * The Bedrock player of that UUID, or null for a Java player.
     */
    public FloodgatePlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public boolean sendForm(UUID uuid, ModalForm form) {
        players.get(uuid).setForm(form);
        return true;
    }

    /**
     * Host part: marks the player of that UUID as connected from a Bedrock client.
     */
    public FloodgatePlayer connectBedrockPlayer(UUID uuid) {
        return players.computeIfAbsent(uuid, id -> new FloodgatePlayer());
    }
}
