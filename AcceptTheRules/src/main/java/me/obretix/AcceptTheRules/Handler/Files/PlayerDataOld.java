/*
 * Per-player records are kept in YAML, each under a key built by putting the player's UUID string
 * into a DefaultValue pattern with String.format. fillDefaultConfig writes nothing, so no defaults
 * exist.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.Yaml;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerDataOld extends Yaml{

	public PlayerDataOld(String path) {
		super(path);
	}
	
	@Override
	public void fillDefaultConfig(){}

	
	public boolean getAccepted(String uuid) {
		// getBoolean gives false for a missing key, so unknown players read as not accepted.
		return yml.getBoolean(String.format(DefaultValue.playerHasAccepeted, uuid));
	}
	
	public void setAccepted(String uuid, boolean accepted) {
		// Changes only the in-memory yml; no save happens here.
		yml.set(String.format(DefaultValue.playerHasAccepeted, uuid), accepted);
	}
	
	public String getPlayerVersion(String uuid) {
		return yml.getString(String.format(DefaultValue.playerVersion, uuid));
	}

	
	public boolean setPlayername(Player p) {
		yml.set(String.format(DefaultValue.playerName, p.getUniqueId().toString()), p.getName());
		// Returns whatever save() returns after writing the name.
		return save();
	}
	
	public boolean setPlayername(String uuid, String name) {
		yml.set(String.format(DefaultValue.playerName, uuid), name);
		return save();
	}
	
	public String getPlayername(String uuid) {
		try {
			return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode,yml.getString(String.format(DefaultValue.playerName, uuid)));
		}catch (Exception e) {
			return "";
		}
	}
	
	public String getDate(String uuid) {
		return yml.getString(String.format(DefaultValue.playerDate, uuid));
	}
	
	
}
