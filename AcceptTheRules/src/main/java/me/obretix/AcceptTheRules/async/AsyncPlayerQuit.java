/*
 * Cleans up per-player state when a player leaves: timer entries and the page mapping are dropped,
 * the denied-list entry is cleared, and the lowercase name is mapped to the UUID in
 * offlineSupport.
 */
package me.obretix.AcceptTheRules.async;

import java.util.TimerTask;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.entity.Player;

public class AsyncPlayerQuit extends TimerTask {
	private MasterHandler handler;
	private Player player;
	private FunctionHandler function;
	
	public AsyncPlayerQuit(MasterHandler handler, Player player) {
		this.handler = handler;
		this.player = player;
		this.function = new FunctionHandler(handler);
	}
	
	@Override
	public void run() {
		handler.freezeTimer.remove(player.getUniqueId().toString());
		handler.nextPageTimer.remove(player.getUniqueId().toString());
		handler.interactTimer.remove(player.getUniqueId().toString());
		// Player information is written only for players who pass the period permission check.
		if(FunctionHandler.checkPeriodPerm(player)) {
			function.setPlayerInformation(player);
		}
		if(handler.rulesDenied.contains(player.getName().toLowerCase())) {
			handler.rulesDenied.remove(player.getName().toLowerCase());
		}
		// Keys are lowercase names, matching the lowercase keys used for rulesDenied.
		handler.offlineSupport.put(player.getName().toLowerCase(), player.getUniqueId().toString());
		handler.mcPageMapper.remove(player.getUniqueId().toString()); //clear memory to prevent leaks
	}
	
}
