/*
 * Sends chat text to players or other command senders. It first fills PlaceholderAPI placeholders
 * when that plugin is loaded, then turns & codes into colours.
 */
package me.obretix.AcceptTheRules.Base;

import de.themoep.minedown.MineDown;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpigotHandler {

	private static boolean isPlaceholderAPI() {
		return Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
	}

	public static void sendPlayerMessage(Player player, String message) {

		String msg = message;

		if (isPlaceholderAPI()) {
			msg = PlaceholderAPI.setPlaceholders(player, message);
		}

		msg = ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, msg);

		// Text containing an underscore goes out as plain coloured text; any other text is parsed
		// by MineDown, so [text](link) markup becomes clickable.
		if (msg.contains("_")) {
			player.sendMessage(msg);
		}else{
			player.spigot().sendMessage(MineDown.parse(msg));
		}
	}

	public static void sendPlayerMessage(CommandSender sender, String message) {
		if (sender instanceof Player) {
			SpigotHandler.sendPlayerMessage((Player) sender, message);
		} else {
			// Non-player senders such as the console get colour codes only, without placeholders
			// or MineDown.
			sender.sendMessage(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, message));
		}
	}

	public static void sendBroadcastMessage(String message) {

		for (Player player : Bukkit.getOnlinePlayers()) {
			SpigotHandler.sendPlayerMessage(player, message);
		}
	}

}
