/*
 * TimerTask that sends one stored message to a player when it runs: through SpigotHandler when
 * parse is true, otherwise directly after translating the alternate colour codes.
 */
package me.obretix.AcceptTheRules.Event;

import java.util.TimerTask;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.SpigotHandler;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TimedMessage extends TimerTask {

    private Player player;
    private String msg;
    private boolean parse;

    public TimedMessage(Player p, String message, boolean parse) {
        player = p;
        msg = message;
        this.parse = parse;
    }

    @Override
    public void run() {
        if (parse) {
            SpigotHandler.sendPlayerMessage(player, msg);
        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, msg));
        }
    }

}
