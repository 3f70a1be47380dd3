/*
 * Message texts for the plugin live in a YAML file reached through the inherited yml store.
 * fillDefaultConfig writes one default text under each language key, and each getter reads one key
 * back and turns the alternate color code into real chat color before returning it. Key names and
 * default texts both come from DefaultValue, so a new message needs a key and a default there, a
 * set call here, and a getter. Only getResetPlayer takes an argument, which it puts into the text
 * after the color step.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.Yaml;

import org.bukkit.ChatColor;

public class Message extends Yaml{

	public Message(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig(){
		// Each set pairs a language key with its default text; a key left out here gets no text
		// from this method, so its getter would have nothing to read.
		yml.set(DefaultValue.langConfReloaded,		DefaultValue.dev_reloadMessage);
		
		yml.set(DefaultValue.langInfoPlayername,	DefaultValue.dev_infoName);
		yml.set(DefaultValue.langInfoAccepted,		DefaultValue.dev_infoAccepted);
		yml.set(DefaultValue.langInfoVersion,		DefaultValue.dev_infoVersion);
		yml.set(DefaultValue.langInfoDate,			DefaultValue.dev_infoDate);
		
		yml.set(DefaultValue.langNoPlayer,			DefaultValue.dev_playerNotFound);
		yml.set(DefaultValue.langNoPermision,		DefaultValue.dev_noPermission);
		yml.set(DefaultValue.langResetPlayer,		DefaultValue.dev_resetPlayer);
		
		yml.set(DefaultValue.langRulesCooldown,		DefaultValue.dev_doNotSkipRules);
		
		yml.set(DefaultValue.langStartMessage,		DefaultValue.dev_startMessage);
		yml.set(DefaultValue.langAcceptText,		DefaultValue.dev_acceptText);
		
		yml.set(DefaultValue.langFreezeMessage,		DefaultValue.dev_freezeMessage);
		yml.set(DefaultValue.langBlockChatMessage,		DefaultValue.dev_preventChatMessage);
		yml.set(DefaultValue.langBlockCommandMessage,		DefaultValue.dev_preventCommandMessage);
		yml.set(DefaultValue.langBlockInteractMessage,		DefaultValue.dev_preventInteractMessage);
		
		yml.set(DefaultValue.langReport,			DefaultValue.dev_report);
		yml.set(DefaultValue.langPrivateAccpeted,	DefaultValue.dev_AcceptPrivate);

		
		yml.set(DefaultValue.langBedrockTitle,	DefaultValue.dev_langBedrockTitle);
	}
	
	public String getStartMessage() {
		// getString reads the stored text, then translateAlternateColorCodes turns each
		// DefaultValue.colorCode character that precedes a valid color or format code into the
		// section sign, so that character followed by a shows the rest in green; every getter
		// below uses the same read-then-translate step.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langStartMessage));
	}
	
	public String getAcceptText() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langAcceptText));
	}
	
	public String getFreezeText() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langFreezeMessage));
	}
	
	public String getPreventChat() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langBlockChatMessage));
	}
	
	public String getPreventCommand() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langBlockCommandMessage));
	}
	
	public String getPreventInteract() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langBlockInteractMessage));
	}
	
	public String getReloadComplete() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langConfReloaded));
	}
	
	public String getPlayername() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langInfoPlayername));
	}
	
	public String getAccepted() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langInfoAccepted));
	}
	
	public String getVersion() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langInfoVersion));
	}
	
	public String getDate() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langInfoDate));
	}
	
	public String getNoPlayer() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langNoPlayer));
	}
	
	public String getNoPermission() {
		// Reads the key spelled langNoPermision, the same spelling written in fillDefaultConfig,
		// so a rename must change both places.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langNoPermision));
	}
	
	public String getResetPlayer(String name) {
		// Color translation runs before the placeholder is filled, so color codes typed into the
		// name stay literal, and String.replace swaps every occurrence of
		// DefaultValue.playerReplace, not only the first.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langResetPlayer)).replace(DefaultValue.playerReplace, name);
	}
	
	public String getRulesCooldown() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langRulesCooldown));
	}
	
	public String getReport() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langReport));
	}
	
	public String getPrivateAccepted() {
		// Uses the langPrivateAccpeted key exactly as spelled in fillDefaultConfig; the two must
		// stay matched.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langPrivateAccpeted));
	}
	
	public String getBedrockTitle() {
		// The Bedrock title goes through the same Bukkit color translation as the other texts.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.langBedrockTitle));
	}
	
}
