/*
 * Runs the join-time rules check for one player as a timer task. Bypass players get their
 * information stored; players who have not accepted get zeroed timers and an optional start
 * message; every joining player then leaves the denied list and gets the update message.
 */
package me.obretix.AcceptTheRules.async;

import java.util.TimerTask;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Event.TimedMessage;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AsyncPlayerJoin extends TimerTask {
	private MasterHandler handler;
	private Player player;
	private FunctionHandler function;
	
	public AsyncPlayerJoin(MasterHandler handler, Player player) {
		this.handler = handler;
		this.player = player;
		this.function = new FunctionHandler(handler);
	}

	@Override
	public void run() {
		if(player.hasPermission(DefaultValue.permAcceptBypass)) {
			function.setPlayerInformation(player);
			handler.skipFreezeList.add(player.getUniqueId().toString());
		} else {
			if(!FunctionHandler.hasAccepted(player)) {
				// Each timer gets a zero entry keyed by UUID string; AsyncPlayerQuit removes these
				// same keys.
				handler.freezeTimer.put(player.getUniqueId().toString(), 0L);
				handler.nextPageTimer.put(player.getUniqueId().toString(), 0L);
				handler.interactTimer.put(player.getUniqueId().toString(), 0L);
				if(handler.configuration.getShowStartMessage()) {
					// Example: a 5 second delay gives 5000 ms, so the three lines go out at 5010,
					// 5020 and 5030 ms, in that order.
					int delay = handler.configuration.getStartMessageDelay() * 1000; // seconds to millis
					handler.timer.schedule(new TimedMessage(player, handler.configuration.getDefaultLine(), true), delay + 10);
					handler.timer.schedule(new TimedMessage(player, ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, 
							handler.lang.getStartMessage()).replace(DefaultValue.playerReplace, player.getName()), true), delay + 20);
					handler.timer.schedule(new TimedMessage(player, handler.configuration.getDefaultLine(), true), delay + 30);
				}
			} else if (!FunctionHandler.hasPeriodAccepted(player)) {
				// An earlier acceptance that fails the period check is reset from the console.
				function.resetPlayer(Bukkit.getConsoleSender(), player.getName());
			}
		}
		
		// Denied-list entries are lowercase names, so the lookup lowercases too.
		if(handler.rulesDenied.contains(player.getName().toLowerCase())) {
			handler.rulesDenied.remove(player.getName().toLowerCase());
		}
		
		handler.sendUpdateMessage(player, false, false);
	}
	
}
