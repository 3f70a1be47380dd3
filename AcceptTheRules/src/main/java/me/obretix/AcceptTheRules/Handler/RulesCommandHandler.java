/*
 * Drives the paging and answering of the rules for players. State lives in MasterHandler's maps,
 * keyed by UUID string: mcPageMapper holds the last page shown, nextPageTimer holds when it was
 * shown, and readRules holds who reached the last page. /atraccept succeeds only after that point,
 * then clears all of them plus the freeze and interact timers. Page turns are checked against the
 * stored page, so a player steps forward one page at a time and only after the rules cooldown.
 */
package me.obretix.AcceptTheRules.Handler;

import java.util.List;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.DefaultValue.GUIstate;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Base.SpigotHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The commands of the players: /rules shows the first page (a Bedrock player gets the form),
 * /atrnext and /atrback turn the pages, /atraccept and /atrdeny answer the rules, and /atrpublic
 * sends a line to everyone.
 */
public class RulesCommandHandler implements CommandExecutor {

	private MasterHandler handler;

	public RulesCommandHandler(MasterHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// atrpublic is handled first because a non-player sender may use it; every other command
		// from a non-player is ignored but still returns true.
		if (command.getName().equals("atrpublic")) {
			if (!sender.hasPermission(DefaultValue.permPublicMessage)) {
				SpigotHandler.sendPlayerMessage(sender, handler.lang.getNoPermission());
				return true;
			}
			if (args.length == 0) {
				return false;
			}
			SpigotHandler.sendBroadcastMessage(String.join(" ", args));
			return true;
		}
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;
		String uuid = player.getUniqueId().toString();
		switch (command.getName()) {
			case "rules":
				if (!player.hasPermission(DefaultValue.permUserRules)) {
					SpigotHandler.sendPlayerMessage(player, handler.lang.getNoPermission());
				} else if (handler.isFloodgateUser(player.getUniqueId())) {
					// Floodgate users are marked as having read the rules straight away, without
					// paging, so /atraccept works for them next.
					handler.floodgateFunctions.sendFloodgateRules(player, "");
					handler.readRules.add(uuid);
				} else {
					sendPage(player, 1);
				}
				return true;
			case "atrnext":
			case "atrback":
				int page;
				try {
					// The number comes from the clicked button's command; a missing or non-numeric
					// argument returns false for usage.
					page = Integer.parseInt(args[0]);
				} catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
					return false;
				}
				// 0 when no page has been shown yet in this session.
				int shown = handler.mcPageMapper.getOrDefault(uuid, 0);
				// Example with 7 rules at 3 per page (3 pages) and page 2 shown: atrback accepts
				// only 1, and atrnext accepts only 3, once the cooldown since page 2 has passed.
				// Any other number, such as an old button clicked again, gets the cooldown
				// message.
				boolean allowed = command.getName().equals("atrback") ? page >= 1 && page < shown
						: page == shown + 1 && page <= getMaxPage() && FunctionHandler.hasPassed(handler.nextPageTimer, player, handler.configuration.getRulesCooldown());
				if (allowed) {
					sendPage(player, page);
				} else {
					SpigotHandler.sendPlayerMessage(player, handler.lang.getRulesCooldown());
				}
				return true;
			case "atraccept":
				// Without having reached the last page or the form, accepting is refused with the
				// cooldown text.
				if (!handler.readRules.contains(uuid)) {
					SpigotHandler.sendPlayerMessage(player, handler.lang.getRulesCooldown());
					return true;
				}
				// The accepted record is saved first; removing the paging state and timers
				// afterwards means a later /rules starts fresh and old buttons fail the page
				// check.
				FunctionHandler.setPlayerInformation(player);
				handler.mcPageMapper.remove(uuid);
				handler.nextPageTimer.remove(uuid);
				handler.readRules.remove(uuid);
				handler.freezeTimer.remove(uuid);
				handler.interactTimer.remove(uuid);
				// With the pass permission, the accept commands are skipped and only the staff
				// holding the private-message permission are told; otherwise the commands run and
				// no one is told.
				if (player.hasPermission(DefaultValue.permPassAcceptExecutes)) {
					for (Player admin : Bukkit.getOnlinePlayers()) {
						if (admin.hasPermission(DefaultValue.permPrivateMessage)) {
							SpigotHandler.sendPlayerMessage(admin, handler.lang.getPrivateAccepted().replace(DefaultValue.playerReplace, player.getName()));
						}
					}
				} else {
					runAsConsole(handler.configuration.getAcceptExecutes(), player);
				}
				return true;
			case "atrdeny":
				// The denial mark is kept by lower-case name.
				handler.rulesDenied.add(player.getName().toLowerCase());
				if (!player.hasPermission(DefaultValue.permPassDenyExecutes)) {
					runAsConsole(handler.configuration.getDenyExecutes(), player);
				}
				return true;
			default:
				return false;
		}
	}

	/**
	 * Each configured line is run as the console, with the player placeholder replaced by the
	 * name.
	 */
	private void runAsConsole(List<String> commands, Player player) {
		for (String line : commands) {
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), line.replace(DefaultValue.playerReplace, player.getName()));
		}
	}

	/**
	 * Ceiling division: 7 rules at 3 per page gives (7 + 2) / 3 = 3. A per-page setting of 0
	 * throws ArithmeticException here.
	 */
	private int getMaxPage() {
		int perPage = handler.configuration.getRulesPerPage();
		return (handler.rulesHandler.getRules().size() + perPage - 1) / perPage;
	}

	/**
	 * Sends the header, the rules of the page, the footer and the buttons of its GUIstate, and
	 * keeps the page and its time; the last page counts as having read the rules.
	 */
	private void sendPage(Player player, int page) {
		String uuid = player.getUniqueId().toString();
		int perPage = handler.configuration.getRulesPerPage();
		int rules = handler.rulesHandler.getRules().size();
		int maxPage = getMaxPage();
		String pageText = String.valueOf(page);
		String maxPageText = String.valueOf(maxPage);
		SpigotHandler.sendPlayerMessage(player, handler.configuration.getHeaderLine(pageText, maxPageText));
		// Page 3 of 7 rules at 3 per page covers indexes 6 up to min(9, 7), so only index 6; the
		// min keeps the last page inside the list.
		for (int i = (page - 1) * perPage; i < Math.min(page * perPage, rules); i++) {
			SpigotHandler.sendPlayerMessage(player, handler.rulesHandler.getRule(i));
		}
		SpigotHandler.sendPlayerMessage(player, handler.configuration.getFooterLine(pageText, maxPageText));

		GUIstate state;
		// Pages before the last get navigation; the last gets accept and deny unless the player
		// already accepted the current version, in which case only back. With a single page, page
		// 1 is the last, so it goes straight to these two cases.
		if (page < maxPage) {
			state = page == 1 ? GUIstate.PAGENEXT : GUIstate.PAGENEXTANDBACK;
		} else {
			state = FunctionHandler.hasAccepted(player) ? GUIstate.PAGEBACK : GUIstate.PAGEACCEPT;
		}
		// Each button carries its target page number, which /atrnext and /atrback check against
		// the stored page.
		String back = button(handler.configuration.getBackButton(), DefaultValue.backCommand + (page - 1));
		String next = button(handler.configuration.getForwardButton(), DefaultValue.forwardCommand + (page + 1));
		String space = handler.configuration.getSpace();
		switch (state) {
			case PAGENEXT:
				SpigotHandler.sendPlayerMessage(player, next);
				break;
			case PAGENEXTANDBACK:
				SpigotHandler.sendPlayerMessage(player, back + space + next);
				break;
			case PAGEACCEPT:
				SpigotHandler.sendPlayerMessage(player, handler.configuration.getAcceptingHeader(pageText, maxPageText, player.getName()));
				SpigotHandler.sendPlayerMessage(player, handler.lang.getAcceptText() + button(handler.configuration.getAcceptButton(), DefaultValue.acceptCommand)
						+ space + button(handler.configuration.getDenyButton(), DefaultValue.denyCommand));
				SpigotHandler.sendPlayerMessage(player, handler.configuration.getAcceptingFooter(pageText, maxPageText, player.getName()));
				break;
			case PAGEBACK:
				SpigotHandler.sendPlayerMessage(player, back);
				break;
		}
		// Stored after sending, so the next turn is checked against this page and its cooldown
		// starts now.
		handler.mcPageMapper.put(uuid, page);
		handler.nextPageTimer.put(uuid, System.currentTimeMillis());
		// Reaching the last page is what lets /atraccept pass.
		if (page == maxPage) {
			handler.readRules.add(uuid);
		}
	}

	/**
	 * A MineDown link: the text runs the command when clicked.
	 */
	private static String button(String text, String command) {
		// For example, button("Next", "/atrnext 3") gives "[Next](/atrnext 3)".
		return "[" + text + "](" + command + ")";
	}
}
