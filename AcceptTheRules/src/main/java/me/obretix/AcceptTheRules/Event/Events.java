/*
 * Bukkit listener that holds back players who have not accepted the rules: depending on
 * configuration flags it freezes movement and cancels interaction, chat, commands and damage.
 * Acceptance and throttle checks go through a FunctionHandler built on the shared MasterHandler.
 * Pre-login, join and quit handling, plus every player notice, run as tasks queued with zero delay
 * on one java.util.Timer.
 */
package me.obretix.AcceptTheRules.Event;

import java.util.Timer;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;
import me.obretix.AcceptTheRules.async.AsyncPlayerJoin;
import me.obretix.AcceptTheRules.async.AsyncPlayerPreLogin;
import me.obretix.AcceptTheRules.async.AsyncPlayerQuit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Events implements Listener {
    JavaPlugin pl;
    MasterHandler handler;
    FunctionHandler function;
    /**
     * java.util.Timer runs its tasks one at a time on a single background thread, so all tasks
     * queued by this listener run in the order they were scheduled.
     */
    Timer timer = new Timer();

    public Events(JavaPlugin plugin, MasterHandler files) {
        pl = plugin;
        handler = files;
        function = new FunctionHandler(handler);
    }

    /**
     * The work is scheduled with zero delay on the shared timer, so it runs outside this event
     * thread.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void PlayerPreLoginEvent(AsyncPlayerPreLoginEvent event){
        timer.schedule(new AsyncPlayerPreLogin(handler, event.getUniqueId(), event.getName()), 0);
    }
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        timer.schedule(new AsyncPlayerJoin(handler, event.getPlayer()), 0);
    }


    /**
     * LOWEST priority runs this before other listeners, so they see the teleport or cancellation
     * applied here.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!function.hasAccepted(event.getPlayer()) && handler.configuration.getFreeze()) {
            // The freeze notice is sent only when checkFreeze returns true, and setFreezeTime is
            // called right after it.
            if(function.checkFreeze(event.getPlayer())) {
                timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getFreezeText(), true), 0);
                function.setFreezeTime(event.getPlayer());
            }
            if(handler.configuration.getLookAround()) {
                Location from = event.getFrom();
                Location to = event.getTo();
                // Only whole-block coordinates are compared, so turning the head or moving within
                // one block is allowed. For example, x going from 10.2 to 10.8 stays in block 10
                // and nothing happens, while going to 11.1 teleports the player back. Without
                // look-around, every move event, including pure rotation, teleports the player
                // back.
                if (from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ() != to.getBlockZ())
                    event.getPlayer().teleport(event.getFrom());
            } else
                event.getPlayer().teleport(event.getFrom());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!function.hasAccepted(event.getPlayer()) && handler.configuration.getPreventInteract()) {
            if(function.checkInteraction(event.getPlayer()))
                if(!handler.mcPageMapper.containsKey(event.getPlayer().getUniqueId().toString())) {
                    timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventInteract(), true), 0);
                    function.setInteractionTime(event.getPlayer());
                }
            // The cancellation happens whether or not a notice was sent.
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChatEvent(AsyncPlayerChatEvent event) {
        if (!function.hasAccepted(event.getPlayer()) && handler.configuration.getBlockChat()) {
            // Unlike the other handlers, there is no throttle check here, so every blocked chat
            // line queues a notice.
            timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventChat(), true), 0);
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (!function.hasAccepted(event.getPlayer()) && handler.configuration.getBlockCommands()) {
            // Only commands that checkBlockedCommands flags are stopped. All other commands go
            // through even for players who have not accepted.
            if(function.checkBlockedCommands(event.getMessage())) {
                if(!handler.mcPageMapper.containsKey(event.getPlayer().getUniqueId().toString()))
                    timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventCommand(), true), 0);
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerLeave(PlayerQuitEvent event) {
        timer.schedule(new AsyncPlayerQuit(handler, event.getPlayer()), 0);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerTakesDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            // The setting that makes unaccepted players immune to damage is the adventure-mode
            // flag.
            if (!function.hasAccepted(p) && handler.configuration.getSetAdventureMode())
                event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerWorldChange(PlayerChangedWorldEvent event){
        // Each world change clears the per-player state kept under the player's UUID string.
        function.resetPlayerSet(event.getPlayer().getUniqueId().toString());
    }
}
