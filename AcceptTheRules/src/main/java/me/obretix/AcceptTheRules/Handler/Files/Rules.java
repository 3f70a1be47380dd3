/*
 * Rule lines and a rules version are stored in YAML with defaults from DefaultValue; getRule and
 * getVersion translate colors with the BungeeCord ChatColor, while getRules returns raw text.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import java.util.List;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.Yaml;

import net.md_5.bungee.api.ChatColor;

public class Rules extends Yaml{

	public Rules(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig(){
		yml.set(DefaultValue.rule_version, DefaultValue.dev_rulesVersion);
		yml.set(DefaultValue.rule_rules, DefaultValue.dev_rulesList);
	}

	public List<String> getRules() {
		return yml.getStringList(DefaultValue.rule_rules);
	}

	public String getRule(int index) {
		// With three rules only indexes 0 to 2 work; others throw IndexOutOfBoundsException.
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getStringList(DefaultValue.rule_rules).get(index));
	}

	public String getVersion() {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(DefaultValue.rule_version));
	}

	public void setRules(List<String> rules) {
		// Replaces the list in memory only.
		yml.set(DefaultValue.rule_rules,rules);
	}
	
}
