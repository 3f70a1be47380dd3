package me.obretix.AcceptTheRules.updater;

/**
 * Written by UpdateChecker on the timer thread and read on others, hence volatile. newVersion
 * stays null and hasUpdate false until a check succeeds.
 */
public class Update {
	private String oldVersion;
	private volatile String newVersion;
	private volatile boolean hasUpdate;
	private String pluginID;
	
	/**
	 * Leaves oldVersion and pluginID null, so this form cannot drive an UpdateChecker.
	 */
	public Update(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	
	public Update(String oldVersion, String pluginID) {
		this.oldVersion = oldVersion;
		this.pluginID = pluginID;
	}

	public String getOldVersion() {
		return oldVersion;
	}

	public String getNewVersion() {
		return newVersion;
	}
	
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}
	
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	
	public String getPluginID() {
		return this.pluginID;
	}
}
