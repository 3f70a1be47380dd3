/*
 * Provides PlaceholderAPI values for rule acceptance and rule data. Both request methods reduce
 * the player to a name, which is empty when there is no player. They pass it with the params to
 * getValueFromPlaceholder, which picks the value by the first underscore-separated word.
 */
package me.obretix.AcceptTheRules.placeholderapi;

import com.sun.istack.internal.NotNull;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.obretix.AcceptTheRules.Base.MasterHandler;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class AcceptTheRulesPAPI extends PlaceholderExpansion {
	
	private MasterHandler service;

	public AcceptTheRulesPAPI(MasterHandler service) {
		this.service = service;
	}
	
	@Override
	public String getIdentifier() {
		// Placeholders are addressed by the lowercased description prefix.
		return service.getPlugin().getDescription().getPrefix().toLowerCase();
	}

	@Override
	public String getAuthor() {
		return service.getPlugin().getDescription().getAuthors().toString();
	}

	@Override
	public String getVersion() {
		return service.getPlugin().getDescription().getVersion();
	}
	
	@Override
	public boolean persist() {
		// Returning true keeps the expansion registered when PlaceholderAPI reloads.
		return true;
	}

	@Override
	public String onRequest(OfflinePlayer player, @NotNull String params) {
		String name = "";
		if(player != null) {
			name = player.getName();
		}
		return this.getValueFromPlaceholder(params, name);
    }
	
	@Override
	public String onPlaceholderRequest(Player player, @NotNull String params) {
		String name = "";
		if(player != null) {
			name = player.getName();
		}
		return this.getValueFromPlaceholder(params, name);
    }
	
	private String getValueFromPlaceholder(String params, String playername) {
		String retValue = "";
		String[] options = params.split("_");
		String name = playername;
		// A name after the first word overrides the requesting player: for "accepted_Steve"
		// options is ["accepted","Steve"] and name becomes "Steve"; underscores in the rest stay,
		// so "version_A_B" gives "A_B".
		if(options.length >= 2) {
			name = params.replace(options[0] + "_", "").trim();
		}
		switch(options[0].toLowerCase()) {
			case "accepted":
				retValue = String.valueOf(service.getPlayerData(name).isAccepted());
				break;
			case "accepteddate":
				retValue = String.valueOf(service.getPlayerData(name).getAcceptedDate());
				break;
			case "version":
				retValue = service.getPlayerData(name).getVersion();
				break;
			case "currentversion":
				retValue = service.rulesHandler.getVersion();
				break;
			case "rulesamount":
				retValue = String.valueOf(service.rulesHandler.getRules().size());
				break;
			// Unknown keys fall through and yield the empty string.
			default:
				break;
		}
		return retValue;
	}

}
