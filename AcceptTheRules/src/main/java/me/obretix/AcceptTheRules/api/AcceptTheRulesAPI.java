package me.obretix.AcceptTheRules.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.obretix.AcceptTheRules.ATR;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;

/**
 * Lookup facade for other plugins. Every query answers false or null for a null or empty uuid or
 * an unknown player, instead of throwing.
 */
public class AcceptTheRulesAPI {
    private ATR plugin;
    private MasterHandler fileHandler;
    private final String API_VERSION = "1.1";
    private FunctionHandler function;

    public AcceptTheRulesAPI() {
        // Only valid once the plugin named "AcceptTheRules" is loaded. Before that, plugin is null
        // and the next line throws a NullPointerException.
        this.plugin = (ATR) Bukkit.getServer().getPluginManager().getPlugin("AcceptTheRules");
        this.fileHandler = plugin.getMasterHandler();
        // Each API instance gets its own FunctionHandler, but all of them share the plugin's
        // MasterHandler.
        this.function = new FunctionHandler(plugin, fileHandler);
    }

    /**
     * @return the accept the rules API version
     */
    public String getAPIVersion() {
        return API_VERSION;
    }

    /**
     * The method can be used to check if the player has already accepted the rules.
     * 
     * @param uuid The UUID of the player to be checked.
     * @return if the given player has accepted the rules.
     */
    public boolean hasAcceptedTheRules(String uuid) {
        // No uuid given
        if (uuid == null || uuid.isEmpty()) {
            return false;
        }
        // Checking for existence first keeps getPlayerData from being called for players without
        // stored data.
        if (fileHandler.database.playerDataExists(uuid)) {
            return function.hasAccepted(fileHandler, uuid);
        }
        // There is no data for the given player
        return false;
    }

    /**
     * The method can be used to check if the player has already accepted the rules.
     * 
     * @param uuid The UUID of the player to be checked.
     * @return if the given player has accepted the rules.
     */
    public boolean hasAcceptedTheRules(UUID uuid) {
        //No uuid given
        if (uuid == null) {
        	return false;
        }
        // The UUID overloads go through toString(), the hyphenated lowercase form, so both
        // overloads read the same records.
        return hasAcceptedTheRules(uuid.toString());
    }

    /**
     * The method can be used to get the accepted rules date of the player.
     * 
     * @param uuid The UUID of the player to be checked.
     * @return The time and date as Date of the accepted rules of the player.
     */
    public Date getAcceptedDate(String uuid) {
        // No uuid given
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        if (fileHandler.database.playerDataExists(uuid)) {
            return fileHandler.database.getPlayerData(uuid).getAcceptedDate();
        }
        // There is no data for the given player
        return null;
    }

    /**
     * The method can be used to get the accepted rules date of the player.
     * 
     * @param uuid The UUID of the player to be checked.
     * @return The time and date as Date of the accepted rules of the player.
     */
    public Date getAcceptedDate(UUID uuid) {
        //No uuid given
        if (uuid == null) {
        	return null;
        }
        return getAcceptedDate(uuid.toString());
    }

    /**
     * The method can be used to get the version of the rules the given player accepted.
     * 
     * @param uuid The UUID of the player as a String
     * @return The version of the accepted rules as a String
     */
    public String getAcceptedRulesVersion(String uuid) {
        // No uuid given
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        if (fileHandler.database.playerDataExists(uuid)) {
            return fileHandler.database.getPlayerData(uuid).getVersion();
        }
        // There is no data for the given player
        return null;
    }

    /**
     * The method can be used to get the version of the rules the given player accepted.
     * 
     * @param uuid The UUID of the player
     * @return The version of the accepted rules as a String
     */
    public String getAcceptedRulesVersion(UUID uuid) {
        //No uuid given
        if (uuid == null) {
        	return null;
        }
        return getAcceptedRulesVersion(uuid.toString());
    }

    /**
     * The method can be used to get the version of the current rules.
     * 
     * @return The version of the rules as a String
     */
    public String getCurrentRulesVersion() {
        // Needs no uuid, so no null or empty guard applies here.
        return fileHandler.rulesHandler.getVersion();
    }

    /**
     * The method can be used to get name of a player, which is saved in the player data.
     * 
     * @param uuid The UUID of the player as a String
     * @return The name of the player
     */
    public String getPlayerName(String uuid) {
        // No uuid given
        if(uuid == null || uuid.isEmpty()) {
        	return null;
        }
        if(fileHandler.database.playerDataExists(uuid)) {
            return fileHandler.database.getPlayerData(uuid).getName();
        }
        // There is no data for the given player
        return null;
    }

    /**
     * The method can be used to get name of a player, which is saved in the player data.
     * 
     * @param uuid The UUID of the player
     * @return The name of the player
     */
    public String getPlayerName(UUID uuid) {
        //No uuid given
        if (uuid == null) {
        	return null;
        }
        return getPlayerName(uuid.toString());
    }
    
    /**
     * The method can be used to get the current list of rules.
     * 
     * @return The current list of rules
     */
    public List<String> getRules() {
    	// Same list that FloodgateFunctions joins into the Bedrock form text.
    	return fileHandler.rulesHandler.getRules();
    }

}
