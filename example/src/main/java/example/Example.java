package example;

import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import me.obretix.AcceptTheRules.ATR;
import me.obretix.AcceptTheRules.api.AcceptTheRulesAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.geysermc.cumulus.ModalForm;
import org.geysermc.floodgate.api.FloodgateApi;
import org.geysermc.floodgate.api.player.FloodgatePlayer;

/**
 * Does the server's part on the stand-in server, in the folder it is started in: enables
 * PlaceholderAPI, floodgate and AcceptTheRules, lets a Java player page through /rules by clicking
 * the links it is sent and accept, lets a Bedrock player accept through the form, and prints what
 * each was sent and what the API and %atr_accepted% answer.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		PluginManager plugins = server.getPluginManager();
		// PlaceholderAPI and floodgate are enabled before AcceptTheRules, so it finds them when it
		// is enabled.
		plugins.enablePlugin(new PluginDescriptionFile("PlaceholderAPI", "2.11.6", JavaPlugin.class.getName()));
		plugins.enablePlugin(new PluginDescriptionFile("floodgate", "2.2.3", JavaPlugin.class.getName()));
		plugins.enablePlugin(new PluginDescriptionFile(ATR.class.getResourceAsStream("/plugin.yml")));

		// Random UUIDs give both players fresh records on each run.
		Player steve = new Player("Steve", UUID.randomUUID());
		Player alex = new Player("Alex", UUID.randomUUID());
		// Alex is connected as a Bedrock client before login, so /rules shows him a form instead
		// of chat pages.
		FloodgatePlayer bedrockClient = FloodgateApi.getInstance().connectBedrockPlayer(alex.getUniqueId());
		for (Player player : new Player[] { steve, alex }) {
			server.preLogin(player);
			// Join must wait until the pre-login handler has loaded the record.
			Thread.sleep(200); // the login takes a moment
			server.join(player);
		}
		Thread.sleep(200);

		steve.click("/rules");
		Thread.sleep(3000); // Page.RulesCooldown: time to read the page
		steve.click("Next");
		steve.click("Accept");

		alex.chat("/rules");
		ModalForm form = bedrockClient.getForm();
		System.out.println(ChatColor.stripColor("Form shown to Alex: " + form.getTitle() + " [" + form.getButton1() + "] [" + form.getButton2() + "]\n" + form.getContent()));
		bedrockClient.answerForm("true");
		Thread.sleep(500); // the records are saved on a timer

		AcceptTheRulesAPI api = new AcceptTheRulesAPI();
		for (Player player : new Player[] { steve, alex }) {
			System.out.println("\n" + player.getName() + " was sent:");
			player.getMessages().forEach(message -> System.out.println("  " + ChatColor.stripColor(message)));
			System.out.println(player.getName() + ": API hasAcceptedTheRules = " + api.hasAcceptedTheRules(player.getUniqueId())
					+ ", accepted version = " + api.getAcceptedRulesVersion(player.getUniqueId())
					+ ", %atr_accepted% = " + PlaceholderAPI.setPlaceholders(player, "%atr_accepted%"));
		}
		// Disabling the plugins lets them save, and System.exit then ends the process whatever
		// threads are still running.
		plugins.disablePlugins();
		System.exit(0);
	}
}
