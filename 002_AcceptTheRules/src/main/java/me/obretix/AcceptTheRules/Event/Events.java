/*
 * Bukkit listener that holds players back until FunctionHandler.hasAccepted reports true: on join
 * it sets up per-player timers and a delayed start message, and while the player has not accepted
 * it can freeze movement, cancel interaction, chat, blocked commands and damage, each behind its
 * own configuration switch. Per-player state lives in MasterHandler collections keyed by the UUID
 * string (freezeTimer, nextPageTimer, interactTimer, mcPageMapper) or by the lowercased name
 * (rulesDenied, offlineSupport). Quitting removes the timer and page entries. Chat feedback is not
 * sent inline but scheduled as TimedMessage tasks on one shared java.util.Timer.
 */
package me.obretix.AcceptTheRules.Event;

import java.util.Date;
import java.util.Timer;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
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
    Timer timer;

    public Events(JavaPlugin plugin, MasterHandler files) {
        // java.util.Timer runs its tasks one after another on a single background thread, so
        // messages scheduled with increasing delays arrive in that order.
        timer = new Timer();
        pl = plugin;
        handler = files;
        function = new FunctionHandler(pl, handler);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void PlayerPreLoginEvent(AsyncPlayerPreLoginEvent event) {
        // The pre-login event runs off the main server thread, so this database lookup does not
        // stall the tick; an unknown UUID only gets an in-memory record holding the current rules
        // version, false and the current date.
        if (!handler.database.playerDataExists(event.getUniqueId().toString())) {
            handler.playerdata.put(event.getUniqueId().toString(), new PlayerDataStructure(event.getUniqueId().toString(), event.getName(), handler.rulesHandler.getVersion(), false, new Date()));
        }
    }

    // Check, if a player have been accepted the rules, no or
    // he have to accept again for the actual version!

    /**
     * Checks the PlayerJoinEvent for players that need accept the rules.
     * Players with the bypass permission can join without further updates
     *
     * @param event Reference to the PlayerJoinEvent
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Bypass players skip every accept check and no timers are created for them.
        if (p.hasPermission(DefaultValue.permAcceptBypass)) {
            FunctionHandler.setPlayerInformation(event.getPlayer());
            handler.skipFreezeList.add(event.getPlayer().getUniqueId().toString());
        } else if (!FunctionHandler.hasAccepted(p)) {
            // All three timers start at 0 for the UUID and are removed again in onPlayerLeave.
            handler.freezeTimer.put(event.getPlayer().getUniqueId().toString(), 0L);
            handler.nextPageTimer.put(event.getPlayer().getUniqueId().toString(), 0L);
            handler.interactTimer.put(event.getPlayer().getUniqueId().toString(), 0L);
            if (handler.configuration.getShowStartMessage()) {
                // The configured delay is in seconds, so with a delay of 3 the framing line, the
                // start message and the closing line are sent at 3010, 3020 and 3030 ms.
                int delay = handler.configuration.getStartMessageDelay() * 1000;
                timer.schedule(new TimedMessage(p, handler.configuration.getDefaultLine(), true), delay + 10);
                // Colour codes are translated first, then the player placeholder is replaced with
                // the player's name.
                timer.schedule(new TimedMessage(p, ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, handler.lang.getStartMessage()).replace(DefaultValue.playerReplace, p.getName()), true), delay + 20);
                timer.schedule(new TimedMessage(p, handler.configuration.getDefaultLine(), true), delay + 30);
            }

        } else if (!FunctionHandler.hasPeriodAccepted(event.getPlayer())) {
            // Reached only by a player for whom hasAccepted is true but hasPeriodAccepted is
            // false; the reset runs with the console as the sender.
            this.function.resetPlayer(Bukkit.getConsoleSender(), event.getPlayer().getName());
        }
        // Any leftover entry under the lowercased name is cleared on join.
        if (handler.rulesDenied.contains(event.getPlayer().getName().toLowerCase())) {
            handler.rulesDenied.remove(event.getPlayer().getName().toLowerCase());
        }
        // Runs for every joining player, whichever branch above was taken.
        handler.sendUpdateMessage(event.getPlayer(), false, false);
    }

    /**
     * Checks the PlayerMoveEvent for not accepted players,
     * also handles the LookAround Function for the MinecraftMode
     *
     * @param event Reference to the PlayerMoveEvent
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!FunctionHandler.hasAccepted(event.getPlayer()) && handler.configuration.getFreeze()) {
            // The freeze text is only sent when checkFreeze allows it, and setFreezeTime records
            // the send for the next check.
            if (FunctionHandler.checkFreeze(event.getPlayer())) {
                timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getFreezeText(), true), 0);
                FunctionHandler.setFreezeTime(event.getPlayer());
            }
            if (handler.configuration.getLookAround()) {
                Location from = event.getFrom();
                Location to = event.getTo();
                // Compares block coordinates only, so turning the head or moving inside one block
                // is allowed; moving from x 10.2 to 10.8 stays on block 10 and passes, while 11.1
                // snaps the player back.
                if (from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ() != to.getBlockZ()) {
                    event.getPlayer().teleport(event.getFrom());
                }
            } else {
                // Without look-around every move event, even a pure rotation, teleports the player
                // back.
                event.getPlayer().teleport(event.getFrom());
            }
        }
    }

    /**
     * Checks the PlayerInteractEvent for not accepted players
     *
     * @param event Reference to the PlayerInteractEvent
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerInteract(PlayerInteractEvent event) {

        if (!FunctionHandler.hasAccepted(event.getPlayer()) && handler.configuration.getPreventInteract()) {
            // The warning is limited by checkInteraction and held back while the player has an
            // mcPageMapper entry.
            if (FunctionHandler.checkInteraction(event.getPlayer()) && !handler.mcPageMapper.containsKey(event.getPlayer().getUniqueId().toString())) {
                timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventInteract(), true), 0);
                FunctionHandler.setInteractionTime(event.getPlayer());
            }
            // The cancel applies whenever the player has not accepted, even when no warning was
            // sent.
            event.setCancelled(true);
        }
    }

    /**
     * Checks the PlayerChatEvent for not accepted players
     *
     * @param event Reference to the PlayerChatEvent
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChatEvent(AsyncPlayerChatEvent event) {
        if (!FunctionHandler.hasAccepted(event.getPlayer()) && handler.configuration.getBlockChat()) {
            // Chat events arrive asynchronously; the reply is handed to the timer thread and is
            // sent on every blocked message, without a limit.
            timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventChat(), true), 0);
            event.setCancelled(true);
        }
    }

    /**
     * Checks the PlayerCommandPreProcessEvent for not accepted players
     *
     * @param event Reference to the PlayerCommandPreProcessEvent
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (!FunctionHandler.hasAccepted(event.getPlayer()) && handler.configuration.getBlockCommands()) {
            // Only commands that checkBlockedCommands matches are cancelled; all others pass
            // through.
            if (FunctionHandler.checkBlockedCommands(event.getMessage())) {
                if (!handler.mcPageMapper.containsKey(event.getPlayer().getUniqueId().toString())) {
                    timer.schedule(new TimedMessage(event.getPlayer(), handler.lang.getPreventCommand(), true), 0);
                }
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerLeave(PlayerQuitEvent event) {
        handler.freezeTimer.remove(event.getPlayer().getUniqueId().toString());
        handler.nextPageTimer.remove(event.getPlayer().getUniqueId().toString());
        handler.interactTimer.remove(event.getPlayer().getUniqueId().toString());
        // The player information is stored only when checkPeriodPerm is true for the leaving
        // player.
        if (FunctionHandler.checkPeriodPerm(event.getPlayer())) {
            FunctionHandler.setPlayerInformation(event.getPlayer());
        }
        if (handler.rulesDenied.contains(event.getPlayer().getName().toLowerCase())) {
            handler.rulesDenied.remove(event.getPlayer().getName().toLowerCase());
        }
        // Remembers the lowercased name to UUID mapping so the player can still be looked up by
        // name after going offline.
        handler.offlineSupport.put(event.getPlayer().getName().toLowerCase(), event.getPlayer().getUniqueId().toString());
        handler.mcPageMapper.remove(event.getPlayer().getUniqueId().toString());
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerTakesDamage(EntityDamageEvent event) {
        // EntityDamageEvent fires for every entity, so anything that is not a player is ignored.
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            // Damage protection is tied to the adventure-mode setting, not to a separate option.
            if (!FunctionHandler.hasAccepted(p) && handler.configuration.getSetAdventureMode()) {
                event.setCancelled(true);
            }
        }
    }

}
