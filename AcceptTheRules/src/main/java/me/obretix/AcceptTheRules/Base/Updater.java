/*
 * A TimerTask that stores a plugin ID, the running version and a command sender, so that a
 * java.util.Timer can schedule it.
 */
package me.obretix.AcceptTheRules.Base;

import java.util.TimerTask;

import org.bukkit.command.CommandSender;

public class Updater extends TimerTask{
private String currentVersion,pluginID;
private CommandSender sender;

	public Updater(String pluginID, String currentVersion,CommandSender sender) {
		this.currentVersion = currentVersion;
		this.pluginID = pluginID;
		this.sender = sender;
	}
	
	@Override
	public void run() {
	}
	
	
	private void checkVersion(String versionToCompare) {
		
	}
	
	
}
