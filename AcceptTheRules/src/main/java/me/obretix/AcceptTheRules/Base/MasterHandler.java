/*
 * Keeps the plugin's shared state in one object: the settings, rules and message files, the player
 * records loaded from the SQLite database, and per-player maps and sets keyed by strings. The
 * constructor creates the collections and helpers, then calls reloadAll. reloadAll refills
 * playerdata from the database and rebuilds offlineSupport from it, so name lookups in
 * getPlayerData depend on that order. savePlayerData hands playerdata to a new thread, and
 * sendUpdateMessage reads the result held by updateManager.
 */
package me.obretix.AcceptTheRules.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.logging.Logger;

import me.obretix.AcceptTheRules.Database.AsyncTasks.PlayerDataSaveAsync;
import me.obretix.AcceptTheRules.Database.DatabaseManager;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.Files.Message;
import me.obretix.AcceptTheRules.Handler.Files.Rules;
import me.obretix.AcceptTheRules.Handler.Files.Settings;
import me.obretix.AcceptTheRules.floodgate.FloodgateFunctions;
import me.obretix.AcceptTheRules.updater.UpdateManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MasterHandler {
	public Logger log;
	public JavaPlugin plugin;
	
	public Settings configuration;
	public Rules rulesHandler;
	public Message lang;
	
	/**
	 * Maps a lower-cased player name to the UUID string stored in that player's record;
	 * generateOfflineSet rebuilds it.
	 */
	public HashMap<String, String> offlineSupport;
	public HashMap<String, Long> freezeTimer;
	public HashMap<String, Long> nextPageTimer;
	public HashMap<String, Long> interactTimer;
	public HashSet<String> readRules;
	public HashSet<String> nextRule;
	public HashSet<String> rulesDenied;
	
	public boolean updateChecked;
	
	public DatabaseManager database;
	public HashMap<String, PlayerDataStructure> playerdata;
	
	public Timer timer;

	public UpdateManager updateManager;
	
	public HashMap<String, Integer> mcPageMapper;
	
	
	private boolean isFloodgateInstalled;	
	public FloodgateFunctions floodgateFunctions;
	
	//players for which the freeze check is skipped
	public HashSet<String> skipFreezeList;
	

	public MasterHandler(JavaPlugin plugin) {
		this.configuration = new Settings(DefaultValue.configPath);
		this.rulesHandler = new Rules(DefaultValue.rulesPath);
		this.lang = new Message(DefaultValue.langPath);

		this.log = plugin.getLogger();
		this.freezeTimer = new HashMap<>();
		this.nextPageTimer = new HashMap<>();
		this.interactTimer = new HashMap<>();
		this.plugin = plugin;
		this.readRules = new HashSet<>();
		this.nextRule = new HashSet<>();
		this.updateChecked = false;
		this.rulesDenied = new HashSet<>();
		this.offlineSupport = new HashMap<>();
		// The database must exist before reloadAll below, because reloadAll loads player data from
		// it.
		this.database = new DatabaseManager(DefaultValue.playerDataDatabase);
		this.playerdata = new HashMap<>();
		
		this.updateManager = new UpdateManager(this.plugin.getDescription().getVersion(), "53775");
		this.timer = new Timer();
		
		mcPageMapper = new HashMap<String, Integer>();
		// Runs last because it uses configuration, database and offlineSupport, and it is the only
		// place skipFreezeList is created.
		reloadAll();

	}
	

	/**
	 * Replaces playerdata with a fresh map from the database before generateOfflineSet reads it.
	 * It starts rulesDenied and skipFreezeList empty, so a reload forgets which players denied the
	 * rules or skip the freeze check. Floodgate presence is checked again on each call.
	 */
	public void reloadAll() {
		this.configuration.reload();
		this.playerdata = database.loadPlayerDataFromDB();
		this.rulesHandler.reload();
		this.lang.reload();
		generateOfflineSet();
		this.rulesDenied = new HashSet<>();
		setFloodgateInstallation();
		this.skipFreezeList = new HashSet<>();
	}

	/**
	 * Names are lower-cased so that lookups ignore case. Names that are "" or " " are skipped, and
	 * if two records share a name in any case, the one visited last wins. When playerdata is
	 * empty, the map is left unchanged.
	 */
	public void generateOfflineSet() {
		try {
			if (playerdata.size() != 0) {
				offlineSupport.clear();
				playerdata.forEach((k, v) -> {
					String name = v.getName();
					if (name != null && !name.equals("") && !name.equals(" ")){ 
						offlineSupport.put(name.toLowerCase(), v.getUuid());
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	public void sendConsoleMessage(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + message);
	}

	public List<String> getOnlinePlayerAsList() {

		List<String> list = new ArrayList<String>();

		for (Player p : Bukkit.getOnlinePlayers()) {
			list.add(p.getName());
		}

		return list;

	}
	
	public void savePlayerData() {
		// The save runs at once on a thread of its own, which ends with it, not on the server thread.
		new Thread(new PlayerDataSaveAsync(this.database, this.playerdata)).start();
	}
	
	
	/**
	 * The sender and console parts are independent. With console true, sendInfo false and no
	 * update, the sender gets nothing while the log gets the up-to-date line at info level; an
	 * available update is logged as a warning.
	 */
	public void sendUpdateMessage(CommandSender sender, boolean console, boolean sendInfo) {
		if (sender.hasPermission(DefaultValue.permAdmin) || sender.hasPermission(DefaultValue.permUpdateChecker)) {
    		if (updateManager.getUpdate().isHasUpdate()) {
    			sender.sendMessage(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, String.format(DefaultValue.textUpdateMessage, updateManager.getUpdate().getNewVersion(), updateManager.getUpdate().getOldVersion())));
    		}else if(sendInfo) {
    			sender.sendMessage(String.format(DefaultValue.textNoUpdateMessage, updateManager.getUpdate().getOldVersion()));
    		}
	    }
	
		if(console) {
			if(updateManager.getUpdate().isHasUpdate()) {
				plugin.getLogger().warning(ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, String.format(DefaultValue.textUpdateMessage, updateManager.getUpdate().getNewVersion(), updateManager.getUpdate().getOldVersion())));
			}else {
				plugin.getLogger().info(String.format(DefaultValue.textNoUpdateMessage, updateManager.getUpdate().getOldVersion()));
			}
		}
	}
	 
	/**
	 * Checks the flag first, because floodgateFunctions is only created when the floodgate plugin
	 * was found.
	 */
	public boolean isFloodgateUser(UUID uuid) {
		if(!this.isFloodgateInstalled) return false;
		
		return this.floodgateFunctions.isFloodgatePlayer(uuid);
	}	
	
	private void setFloodgateInstallation() {
		this.isFloodgateInstalled = Bukkit.getPluginManager().getPlugin("floodgate") != null;
		if(this.isFloodgateInstalled) {
			 this.floodgateFunctions = new FloodgateFunctions(this);
		}
	}


	public JavaPlugin getPlugin() {
		return this.plugin;
	}

	/**
	 * The record of the player of that name, in any case: offlineSupport maps the names of players
	 * who left, and players who are online or new are found in playerdata by name. A name with no
	 * record gets a new record without a UUID that is not accepted.
	 */
	public PlayerDataStructure getPlayerData(String name) {
		// offlineSupport keys are lower-cased, so the name is lower-cased too; a name missing
		// there yields a null key.
		PlayerDataStructure data = playerdata.get(offlineSupport.get(name.toLowerCase()));
		if (data != null) {
			return data;
		}
		// Fallback: a case-insensitive scan over all records, which costs one comparison per
		// stored player.
		for (PlayerDataStructure entry : playerdata.values()) {
			if (name.equalsIgnoreCase(entry.getName())) {
				return entry;
			}
		}
		// This placeholder record is not added to playerdata, so each call for an unknown name
		// builds a new one.
		return new PlayerDataStructure(null, name, null, false, null);
	}

	public HashSet<String> getSkipFreezePlayer() {
		return this.skipFreezeList;
	}
	
}
