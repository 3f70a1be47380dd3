package me.obretix.AcceptTheRules.updater;

import java.util.Timer;

public class UpdateManager {
	private Update update;
	private Timer timer;
	
	public UpdateManager(String currentVersion, String pluginID) {
		this.update = new Update(currentVersion, pluginID);
		timer = new Timer();
		checkForUpdate();
	}
	
	public void checkForUpdate() {
		// Runs once immediately, then every 3,600,000 ms (one hour) on the Timer thread. Each
		// extra call schedules another repeating task.
		timer.schedule(new UpdateChecker(update), 0, 1000*60*60 /*1h*/);
	}
	
	/**
	 * Stops the hourly check, as the plugin is disabled; the next enable starts a new manager.
	 */
	public void cancel() {
		timer.cancel();
	}
	
	public Update getUpdate() {
		return this.update;
	}
}
