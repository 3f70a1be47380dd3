package me.obretix.AcceptTheRules.Handler;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The checks and changes of a player's state that the listeners, commands and API share. Callers
 * reach most members through the class, so those are static and work on the MasterHandler that
 * the last constructor call was given.
 */
public class FunctionHandler {

	/**
	 * Every constructor call overwrites this, so the static members always work on the handler of
	 * the latest FunctionHandler built.
	 */
	private static MasterHandler handler;

	public FunctionHandler(MasterHandler handler) {
		FunctionHandler.handler = handler;
	}

	/**
	 * The plugin is not kept. This only forwards to the one-argument form.
	 */
	public FunctionHandler(JavaPlugin plugin, MasterHandler handler) {
		this(handler);
	}

	/**
	 * True for a player on skipFreezeList, or whose record is accepted for the current rules
	 * version; a new rules version means accepting again.
	 */
	public static boolean hasAccepted(Player player) {
		String uuid = player.getUniqueId().toString();
		return handler.skipFreezeList.contains(uuid) || hasAccepted(handler, uuid);
	}

	public static boolean hasAccepted(MasterHandler handler, String uuid) {
		PlayerDataStructure data = handler.playerdata.get(uuid);
		// A missing record counts as not accepted. The stored version must equal the current rules
		// version exactly, so "1.0" and "1.0.0" differ.
		return data != null && data.isAccepted() && handler.rulesHandler.getVersion().equals(data.getVersion());
	}

	/**
	 * True while Period.Enable is off, or while the accepted date is under Period.Days days old.
	 */
	public static boolean hasPeriodAccepted(Player player) {
		if (!handler.configuration.getPeriodEnabled()) {
			return true;
		}
		// With the period enabled, a record must exist for the player.
		Date accepted = handler.playerdata.get(player.getUniqueId().toString()).getAcceptedDate();
		// This is a strict less-than, so a record exactly Period.Days old has run out. With 30
		// days, a record from 29 days ago passes and one from 31 days ago does not.
		return System.currentTimeMillis() - accepted.getTime() < TimeUnit.DAYS.toMillis(handler.configuration.getPeriodDays());
	}

	/**
	 * Records the player as having accepted the current rules now, and saves.
	 */
	public static void setPlayerInformation(Player player) {
		String uuid = player.getUniqueId().toString();
		// Replaces any earlier record, so the old accepted date and version are lost.
		handler.playerdata.put(uuid, new PlayerDataStructure(uuid, player.getName(), handler.rulesHandler.getVersion(), true, new Date()));
		handler.savePlayerData();
	}

	/**
	 * True for a bypass player, whose record is refreshed when leaving too.
	 */
	public static boolean checkPeriodPerm(Player player) {
		return player.hasPermission(DefaultValue.permAcceptBypass);
	}

	/**
	 * Makes the named player's record not accepted and saves it; an unknown name gets
	 * getNoPlayer().
	 */
	public void resetPlayer(CommandSender sender, String name) {
		PlayerDataStructure data = handler.getPlayerData(name);
		// An unknown name comes back as a record whose uuid is null, not as null.
		if (data.getUuid() == null) {
			SpigotHandler.sendPlayerMessage(sender, handler.lang.getNoPlayer());
			return;
		}
		// Only the flag changes. The version and accepted date stay as they were.
		data.setAccepted(false);
		handler.savePlayerData();
		SpigotHandler.sendPlayerMessage(sender, handler.lang.getResetPlayer(name));
	}

	public static boolean checkFreeze(Player player) {
		return hasPassed(handler.freezeTimer, player, handler.configuration.getFreezeTime());
	}

	public static void setFreezeTime(Player player) {
		handler.freezeTimer.put(player.getUniqueId().toString(), System.currentTimeMillis());
	}

	public static boolean checkInteraction(Player player) {
		return hasPassed(handler.interactTimer, player, handler.configuration.getPreventCooldown());
	}

	public static void setInteractionTime(Player player) {
		handler.interactTimer.put(player.getUniqueId().toString(), System.currentTimeMillis());
	}

	/**
	 * True once the seconds have passed since the time set for the player; a missing time counts
	 * as 0.
	 */
	static boolean hasPassed(HashMap<String, Long> timer, Player player, int seconds) {
		// The 1000L makes the product a long, so large second values do not overflow int. With 5
		// seconds and a time set at 1000 ms, this turns true at 6000 ms.
		return System.currentTimeMillis() - timer.getOrDefault(player.getUniqueId().toString(), 0L) >= seconds * 1000L;
	}

	/**
	 * True when the command word of the line (after the slash, before the first space, in any
	 * case) is not in Commands.AllowedCommands.
	 */
	public static boolean checkBlockedCommands(String message) {
		// Expects the line to start with the slash. For example, "/Rules all" yields "Rules",
		// which matches an allowed "rules".
		String command = message.substring(1).split(" ")[0];
		for (String allowed : handler.configuration.getAllowedCommands()) {
			if (allowed.equalsIgnoreCase(command)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clears the player's reading progress, so the rules must be read to the last page again.
	 */
	public void resetPlayerSet(String uuid) {
		handler.readRules.remove(uuid);
	}

	/**
	 * Whether the last update check found a newer version; with console true it is reported on
	 * the console too.
	 */
	public static boolean updateCheck(boolean console) {
		// The console report is sent before the flag is read, and reads the same Update.
		if (console) {
			handler.sendUpdateMessage(Bukkit.getConsoleSender(), true, false);
		}
		return handler.updateManager.getUpdate().isHasUpdate();
	}
}
