package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server in an empty plugin folder with PlaceholderAPI, floodgate and
 * AcceptTheRules enabled, as a server loads them, and lets players join it.
 */
abstract class ServerTest {
	/**
	 * The plugin folder is the one that holds settings.yml.
	 */
	static final File FOLDER = new File(DefaultValue.configPath).getParentFile();
	Server server;
	MasterHandler handler;

	@BeforeEach
	void startInEmptyFolder() throws Exception {
		if (FOLDER.exists()) {
			// Only files are deleted, so each test starts from the default files the plugin writes
			// again.
			for (File file : FOLDER.listFiles()) {
				file.delete();
			}
		}
		start();
	}

	void start() throws Exception {
		server = new Server();
		Bukkit.setServer(server);
		// PlaceholderAPI and floodgate are enabled first, so AcceptTheRules finds them when it is
		// enabled.
		server.getPluginManager().enablePlugin(new PluginDescriptionFile("PlaceholderAPI", "2.11.6", JavaPlugin.class.getName()));
		server.getPluginManager().enablePlugin(new PluginDescriptionFile("floodgate", "2.2.3", JavaPlugin.class.getName()));
		ATR plugin = (ATR) server.getPluginManager().enablePlugin(new PluginDescriptionFile(ATR.class.getResourceAsStream("/plugin.yml")));
		handler = plugin.getMasterHandler();
	}

	/**
	 * Edits settings.yml as an admin would, and reloads it.
	 */
	void setting(String path, Object value) throws IOException {
		File file = new File(DefaultValue.configPath);
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		yml.set(path, value);
		yml.save(file);
		// The handler reads the settings again only on this reload; saving the file alone changes
		// nothing.
		handler.configuration.reload();
	}

	static Player player(String name, String... permissions) {
		// The same name always gives the same UUID, so a player rebuilt by name, or after a
		// restart, matches the stored records.
		Player player = new Player(name, UUID.nameUUIDFromBytes(name.getBytes()));
		for (String permission : permissions) {
			player.addPermission(permission);
		}
		return player;
	}

	/**
	 * A player with these permissions joins once the pre-login task has run, as a login takes that
	 * long; returns once the join task has recorded a bypass player or sent the start message.
	 */
	Player join(String name, String... permissions) throws InterruptedException {
		Player player = player(name, permissions);
		String uuid = player.getUniqueId().toString();
		server.preLogin(player);
		// The pre-login handler loads the record asynchronously, and join needs it in place.
		await(() -> handler.playerdata.containsKey(uuid));
		server.join(player);
		// Bypass players are accepted at join and get no start message, while the others get at
		// least three lines.
		await(() -> handler.playerdata.get(uuid).isAccepted() || player.getMessages().size() >= 3);
		return player;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// The condition is polled every 10 ms, and the test fails as "timed out" after 5 seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(10);
		}
	}

	/**
	 * How often the player was sent the text, compared without colours.
	 */
	static long count(Player player, String text) {
		// Both sides are compared with colours removed.
		return player.getMessages().stream().map(ChatColor::stripColor).filter(plain(text)::equals).count();
	}

	static String plain(String text) {
		return ChatColor.stripColor(text);
	}
}
