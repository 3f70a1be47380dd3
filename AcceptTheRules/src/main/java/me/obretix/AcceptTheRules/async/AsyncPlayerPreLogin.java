/*
 * Creates a stored record before login for a player who has none, holding the UUID, name, current
 * rules version, a false flag and the current time.
 */
package me.obretix.AcceptTheRules.async;

import java.util.Date;
import java.util.TimerTask;
import java.util.UUID;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

public class AsyncPlayerPreLogin extends TimerTask {
	private MasterHandler handler;
	private UUID uuid;
	private String name;

	public AsyncPlayerPreLogin(MasterHandler handler, UUID uuid, String name) {
		this.handler = handler;
		this.uuid = uuid;
		this.name = name;
	}
	
	@Override
	public void run() {
		// Existing records are left untouched.
		if(!handler.database.playerDataExists(uuid.toString())) {
			handler.playerdata.put(uuid.toString(), new PlayerDataStructure(uuid.toString(), name, handler.rulesHandler.getVersion(), false, new Date()));
		}
	}
	
}
