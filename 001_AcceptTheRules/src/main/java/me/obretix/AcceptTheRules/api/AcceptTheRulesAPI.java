package me.obretix.AcceptTheRules.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.obretix.AcceptTheRules.ATR;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;

/**
 * Read-only access to the rules and the stored player information
 */
public class AcceptTheRulesAPI {
	private ATR plugin;
	private MasterHandler fileHandler;
	private final String API_VERSION = "1.1";
	private FunctionHandler function;
	
	public AcceptTheRulesAPI() {
		// The plugin is looked up by the name "AcceptTheRules", so this API can only be
		// constructed once that plugin is loaded. Otherwise getPlugin returns null and the next
		// line fails.
		this.plugin = ((ATR) Bukkit.getServer().getPluginManager().getPlugin("AcceptTheRules"));
		this.fileHandler = plugin.getMasterHandler();
		// Each API instance gets its own FunctionHandler, but it shares the plugin's MasterHandler
		// and its stored data.
		this.function = new FunctionHandler(fileHandler);
	}
	
	/**
	 * Returns the current version of the AcceptTheRules API
	 * @return API Version
	 */
	public String getAPIVersion() {
		return this.API_VERSION;
	}
	
	/**
	 * Returns true, if the player has accepted all rules
	 * @param playerUUID
	 * @return Has the player accepted the rules
	 */
	public boolean hasAcceptedTheRules(String playerUUID) {
		// Null or empty ids answer false without a database lookup. Players with no stored record
		// also answer false.
		if(playerUUID == null || playerUUID.isEmpty()) {
			return false;
		}
		if(fileHandler.database.playerDataExists(playerUUID)) {
			return function.hasAccepted(fileHandler, playerUUID);
		}
		
		return false;
	}

	/**
	 * Overload of hasAcceptedTheRules(String)
	 * @param playerUUID
	 * @return Has the player accepted the rules
	 */	
	public boolean hasAcceptedTheRules(UUID playerUUID) {
		// The UUID overloads pass on UUID.toString(), the lowercase hyphenated form, as the lookup
		// key.
		if(playerUUID == null) {
			return false;
		}
		
		return hasAcceptedTheRules(playerUUID.toString());
	}
	
	/**
	 * Returns the stored accepted date of the player
	 * Returns null if no data is stored for the player
	 * 
	 * @param playerUUID
	 * @return Accepted Date
	 */
	public Date getAcceptedDate(String playerUUID) {
		if(playerUUID == null || playerUUID.isEmpty()) {
			return null;
		}
		if(fileHandler.database.playerDataExists(playerUUID)) {
			// getPlayerData is only reached after playerDataExists has confirmed a record, so
			// unknown players get null here.
			return fileHandler.database.getPlayerData(playerUUID).getAcceptedDate();
		}
		
		return null;
	}

	/**
	 * Overload of getAcceptedDate(String)
	 * 
	 * @param playerUUID
	 * @return Accepted Date
	 */	
	public Date getAcceptedDate(UUID playerUUID) {
		if(playerUUID == null) {
			return null;
		}
		
		return getAcceptedDate(playerUUID.toString());
	}

	/**
	 * Returns the version of the rules that the player has accepted
	 * 
	 * @param playerUUID
	 * @return accepted rules version
	 */
	public String getAcceptedRulesVersion(String playerUUID) {
		// Null, empty or unknown ids give null, the same as the other getters.
		if(playerUUID == null || playerUUID.isEmpty()) {
			return null;
		}
		if(fileHandler.database.playerDataExists(playerUUID)) {
			return fileHandler.database.getPlayerData(playerUUID).getVersion();
		}
		
		return null;
	}
	
	/**
	 * Overload of getAcceptedRulesVersion(String)
	 * 
	 * @param playerUUID
	 * @return accepted rules version
	 */ 
	public String getAcceptedRulesVersion(UUID playerUUID) {
		if(playerUUID == null) {
			return null;
		}
		
		return getAcceptedRulesVersion(playerUUID.toString());
	}
	
	/**
	 * This methods returns the version of the current used rules
	 * 
	 * @return current rules version
	 */
	public String getCurrentRulesVersion() {
		// This reads the rules handler on every call, so it reflects whatever rules version is
		// currently loaded.
		return fileHandler.rulesHandler.getVersion();
	}
	
	/**
	 * Returns the Player name, stored with the UUID
	 * 
	 * @param playerUUID
	 * @return Player Name
	 */
	public String getPlayerName(String playerUUID) {
		if(playerUUID == null || playerUUID.isEmpty()) {
			return null;
		}
		if(fileHandler.database.playerDataExists(playerUUID)) {
			return fileHandler.database.getPlayerData(playerUUID).getName();
		}
		
		return null;
	}
	
	/**
	 * Overload of getPlayerName(String)
	 * 
	 * @param playerUUID
	 * @return Player Name
	 */
	public String getPlayerName(UUID playerUUID) {
		if(playerUUID == null) {
			return null;
		}
		
		return getPlayerName(playerUUID.toString());
	}
	
	/**
	 * Returns the current rules
	 * 
	 * @return List<String> - rules
	 */
	public List<String> getRules() {
		return fileHandler.rulesHandler.getRules();
	}
	
}
