/*
 * Plugin entry point: onEnable builds one MasterHandler first, because the listener, both command
 * executors and the placeholder expansion are all given it. It then wires six player commands to
 * one shared RulesCommandHandler and /atr to the admin handler. onDisable saves the player data
 * and cancels the update manager, so it relies on onEnable having set masterHandler.
 */
package me.obretix.AcceptTheRules;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Event.Events;
import me.obretix.AcceptTheRules.Handler.AdminCommandHandler;
import me.obretix.AcceptTheRules.Handler.RulesCommandHandler;
import me.obretix.AcceptTheRules.placeholderapi.AcceptTheRulesPAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server starts: it loads the files and the player data, registers the listener and
 * the commands and, when PlaceholderAPI is enabled, the placeholders.
 */
public class ATR extends JavaPlugin {

	private MasterHandler masterHandler;

	@Override
	public void onEnable() {
		this.masterHandler = new MasterHandler(this);
		Bukkit.getPluginManager().registerEvents(new Events(this, masterHandler), this);
		RulesCommandHandler rules = new RulesCommandHandler(masterHandler);
		// getCommand gives null for a name the plugin does not declare, so each of these names
		// must be declared or setExecutor throws.
		for (String command : new String[] { "rules", "atrnext", "atrback", "atraccept", "atrdeny", "atrpublic" }) {
			getCommand(command).setExecutor(rules);
		}
		getCommand("atr").setExecutor(new AdminCommandHandler(masterHandler));
		// The placeholders are registered only when PlaceholderAPI is loaded, so the plugin still
		// runs without it.
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			new AcceptTheRulesPAPI(masterHandler).register();
		}
	}

	@Override
	public void onDisable() {
		masterHandler.savePlayerData();
		masterHandler.updateManager.cancel();
	}

	public MasterHandler getMasterHandler() {
		return this.masterHandler;
	}
}
