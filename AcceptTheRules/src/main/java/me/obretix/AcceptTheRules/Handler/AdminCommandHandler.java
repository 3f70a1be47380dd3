/*
 * Handles /atr by looking up the first argument in one table that gives both the subcommand and
 * its permission. The sender needs the base admin permission and that one, and the work is then
 * passed to MasterHandler or FunctionHandler. Returning false for an unknown subcommand or a
 * missing name makes the server print the command's usage line, as the tests expect.
 */
package me.obretix.AcceptTheRules.Handler;

import java.text.SimpleDateFormat;
import java.util.Map;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The admin command /atr: reload, player &lt;name&gt;, reset &lt;name&gt; and update, each behind
 * atr.admin.atr and its own permission.
 */
public class AdminCommandHandler implements CommandExecutor {

	/**
	 * Keys are the lower-case subcommands. A key missing here is treated as unknown by onCommand,
	 * so a new subcommand needs an entry here as well as a switch case.
	 */
	private static final Map<String, String> PERMISSIONS = Map.of("reload", DefaultValue.permReload, "player", DefaultValue.permPlayerInfo,
			"reset", DefaultValue.permPlayerReset, "update", DefaultValue.permUpdateChecker);

	private MasterHandler handler;
	private FunctionHandler function;

	public AdminCommandHandler(MasterHandler handler) {
		this.handler = handler;
		this.function = new FunctionHandler(handler);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// No arguments gives the empty string, which has no entry, so '/atr' alone returns false;
		// lower-casing makes 'RELOAD' match 'reload'.
		String subcommand = args.length == 0 ? "" : args[0].toLowerCase();
		String permission = PERMISSIONS.get(subcommand);
		// player and reset need a name, so '/atr player' returns the usage line before any
		// permission is checked.
		if (permission == null || (args.length < 2 && (subcommand.equals("player") || subcommand.equals("reset")))) {
			return false;
		}
		if (!sender.hasPermission(DefaultValue.permATR) || !sender.hasPermission(permission)) {
			SpigotHandler.sendPlayerMessage(sender, handler.lang.getNoPermission());
			return true;
		}
		// Only 'update' reaches default, since the table holds four keys and the other three have
		// cases.
		switch (subcommand) {
			case "reload":
				handler.reloadAll();
				SpigotHandler.sendPlayerMessage(sender, handler.lang.getReloadComplete());
				break;
			case "player":
				sendPlayerInfo(sender, args[1]);
				break;
			case "reset":
				function.resetPlayer(sender, args[1]);
				break;
			default:
				handler.sendUpdateMessage(sender, false, true);
		}
		return true;
	}

	/**
	 * The stored record of an online or offline player; an unknown name gets getNoPlayer().
	 */
	private void sendPlayerInfo(CommandSender sender, String name) {
		PlayerDataStructure data = handler.getPlayerData(name);
		// An unknown name is recognised by a null uuid on the returned record.
		if (data.getUuid() == null) {
			SpigotHandler.sendPlayerMessage(sender, handler.lang.getNoPlayer());
			return;
		}
		SpigotHandler.sendPlayerMessage(sender, handler.configuration.getPlayerInfoHeader());
		SpigotHandler.sendPlayerMessage(sender, handler.lang.getPlayername() + data.getName());
		SpigotHandler.sendPlayerMessage(sender, handler.lang.getAccepted() + data.isAccepted());
		SpigotHandler.sendPlayerMessage(sender, handler.lang.getVersion() + data.getVersion());
		// The date uses the shared pattern; the test builds its expected line with the same
		// pattern.
		SpigotHandler.sendPlayerMessage(sender, handler.lang.getDate() + new SimpleDateFormat(DefaultValue.dateFormatString).format(data.getAcceptedDate()));
		SpigotHandler.sendPlayerMessage(sender, handler.configuration.getPlayerInfoFooter());
	}
}
