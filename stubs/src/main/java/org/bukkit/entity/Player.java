package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stand-in for a connected player (Bukkit's Player). It keeps what it was sent, in order, as text,
 * and the components with their click commands; its permissions are op, granted nodes and the
 * plugin.yml defaults. The host part lets it type, move, interact, take damage, change world and
 * click a link it was sent.
 */
public class Player implements CommandSender, OfflinePlayer, Entity {
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<BaseComponent> components = new CopyOnWriteArrayList<>();
    private final Spigot spigot = new Spigot();
    private boolean op;
    private Location location = new Location(0.5, 64, 0.5);
    private boolean teleported;

    public Player(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String node) {
        // An op holds every node here; in Bukkit an op lacks nodes whose default is false.
        return op || permissions.contains(node) || Bukkit.getPluginManager().isGrantedByDefault(node);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public Spigot spigot() {
        return spigot;
    }

    /**
     * Sets the place without firing a teleport event, unlike Bukkit, which fires
     * PlayerTeleportEvent.
     */
    public boolean teleport(Location location) {
        this.location = location;
        teleported = true;
        return true;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Everything this player was sent, in order: plain text as sent, components as their text.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * Host part: the player types a line. A command fires the command-preprocess event and runs
     * unless cancelled; chat fires the chat event and reaches everyone unless cancelled.
     */
    public void chat(String line) {
        if (line.startsWith("/")) {
            if (!call(new PlayerCommandPreprocessEvent(this, line))) {
                Bukkit.getServer().dispatchCommand(this, line.substring(1));
            }
        } else if (!call(new AsyncPlayerChatEvent(this, line))) {
            Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("<" + name + "> " + line));
        }
    }

    /**
     * Host part: the player walks to a point; it stays where a listener teleported it, or where it
     * was when the move is cancelled.
     */
    public void move(Location to) {
        teleported = false;
        if (!call(new PlayerMoveEvent(this, location, to)) && !teleported) {
            location = to;
        }
    }

    /**
     * Host part: the player uses a block or item; true when nothing cancelled it.
     */
    public boolean interact() {
        return !call(new PlayerInteractEvent(this));
    }

    /**
     * Host part: the player is hurt; true when nothing cancelled the damage.
     */
    public boolean damage() {
        return !call(new EntityDamageEvent(this));
    }

    public void changeWorld() {
        call(new PlayerChangedWorldEvent(this));
    }

    /**
     * Host part: clicks the newest run-command link whose text holds the label; false when none does.
     */
    public boolean click(String label) {
        for (int i = components.size() - 1; i >= 0; i--) {
            ClickEvent click = components.get(i).getClickEvent();
            if (click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND && components.get(i).toPlainText().contains(label)) {
                chat(click.getValue());
                return true;
            }
        }
        return false;
    }

    private boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /**
     * Stand-in for Player.Spigot: sends chat components.
     */
    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            messages.add(BaseComponent.toPlainText(components));
            Player.this.components.addAll(Arrays.asList(components));
        }
    }
}
