package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.obretix.AcceptTheRules.Base.DefaultValue;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.geysermc.floodgate.api.FloodgateApi;
import org.geysermc.floodgate.api.player.FloodgatePlayer;
import org.junit.jupiter.api.Test;

class RulesCommandTest extends ServerTest {

	/**
	 * What the player was sent since the given count of messages.
	 */
	private static List<String> since(Player player, int count) {
		// count is a message-list size taken earlier; a count above the current size makes subList
		// throw IndexOutOfBoundsException.
		List<String> messages = player.getMessages();
		return messages.subList(count, messages.size());
	}

	@Test
	void startMessageLinkShowsTheFirstPage() throws Exception {
		Player player = join("Alex");
		// click returns false when no link sent to the player has /rules in its text, so this also
		// checks that the start message carries that link.
		assertTrue(player.click("/rules"));
		assertEquals(List.of("------------------[ 1 / 2 ]------------------", "=> (\u2718) Do not use hacks on this Server!", "=> (\u2718) You are not allowed to use X-Ray",
				"=> (\u2714) This is the third rule!", "=> (\u2714) There is a fourth rule!", "---------------------------------------------", "Next >>"), since(player, 3));
		// 1 means the player is on the first page.
		assertEquals(1, handler.mcPageMapper.get(player.getUniqueId().toString()));
	}

	@Test
	void nextWaitsForTheCooldownAndGoesOnlyToTheFollowingPage() throws Exception {
		Player player = join("Alex");
		player.chat("/rules");
		int shown = player.getMessages().size();
		// Clicking Next straight after /rules falls inside the default cooldown and only gets the
		// cooldown notice; /atrnext with no page gets its usage line.
		player.click("Next");
		player.chat("/atrnext");
		assertEquals(List.of(plain(handler.lang.getRulesCooldown()), "/atrnext <page>"), since(player, shown));
		setting(DefaultValue.pageRulesCooldown, 0);
		// With no cooldown, asking for page 3 of 2 leaves the player on page 1, since only the
		// following page can be reached.
		player.chat("/atrnext 3");
		assertEquals(1, handler.mcPageMapper.get(player.getUniqueId().toString()));
		player.click("Next");
		// Reaching the last page marks the rules as read.
		assertTrue(handler.readRules.contains(player.getUniqueId().toString()));
		// shown + 3 skips the cooldown notice, the usage line and the one line /atrnext 3 was
		// answered with. The last page ends with the Accept and Deny links instead of Next.
		assertEquals(List.of("------------------[ 2 / 2 ]------------------", "=> (\u270e) Change the rules to your own server rules (\u2709)",
				"=> (\u2605) You can use color codes for your rules...", "=> Create clickable text like click me", "---------------------------------------------",
				"---------------------------------------------", "Please confirm that you have read and understood the rules: >> Accept <<               >> Deny <<",
				"---------------------------------------------"), since(player, shown + 3));
		player.chat("/atrback 1");
		assertEquals(1, handler.mcPageMapper.get(player.getUniqueId().toString()));
	}

	@Test
	void middleAndAcceptedLastPagesGetTheirButtons() throws Exception {
		// The seven default rules at three a page make pages of 3, 3 and 1, so page 2 is a middle
		// page with both Back and Next.
		setting(DefaultValue.rulesPerPage, 3);
		setting(DefaultValue.pageRulesCooldown, 0);
		// With the accept bypass permission the last page has no Accept or Deny, only Back.
		Player admin = join("Admin", DefaultValue.permAcceptBypass);
		admin.chat("/rules");
		admin.click("Next");
		assertEquals("<< Back               Next >>", admin.getMessages().get(admin.getMessages().size() - 1));
		admin.click("Next");
		assertEquals("<< Back", admin.getMessages().get(admin.getMessages().size() - 1));
		admin.click("Back");
		assertEquals(2, handler.mcPageMapper.get(admin.getUniqueId().toString()));
	}

	@Test
	void acceptingLiftsTheRestrictionsAndRunsTheExecutes() throws Exception {
		setting(DefaultValue.pageRulesCooldown, 0);
		setting(DefaultValue.blockChat, true);
		Player player = join("Alex");
		Player other = join("Bob");
		String uuid = player.getUniqueId().toString();
		// Accepting before the rules were read gets the cooldown notice instead.
		player.chat("/atraccept");
		assertTrue(player.getMessages().contains(plain(handler.lang.getRulesCooldown())));
		player.chat("/rules");
		player.click("Next");
		player.click("Accept");
		assertTrue(handler.playerdata.get(uuid).isAccepted());
		// Accepting clears every per-player paging entry for this UUID.
		assertFalse(handler.mcPageMapper.containsKey(uuid) || handler.readRules.contains(uuid) || handler.nextPageTimer.containsKey(uuid));
		assertTrue(other.getMessages().contains("Alex has accepted the server rules!"));
		player.chat("hello");
		// blockChat is on, yet the line reaches Bob, so it no longer holds Alex back after
		// accepting.
		assertTrue(other.getMessages().contains("<Alex> hello"));
		// The record reaches the database later than the accept, so this waits for it.
		await(() -> handler.database.playerDataExists(uuid));
	}

	@Test
	void bypassOfAcceptExecutesTellsTheAdminsInstead() throws Exception {
		Player player = join("Alex", DefaultValue.permPassAcceptExecutes);
		Player admin = join("Admin", DefaultValue.permPrivateMessage);
		// Marking the rules as read directly skips the paging before /atraccept.
		handler.readRules.add(player.getUniqueId().toString());
		player.chat("/atraccept");
		assertTrue(admin.getMessages().contains("Alex has accpeted the rules!"));
		assertFalse(admin.getMessages().contains("Alex has accepted the server rules!"));
	}

	@Test
	void denyingIsMarkedAndRunsTheDenyExecutesUnlessBypassed() throws Exception {
		Player player = join("Alex");
		Player bypass = join("Bob", DefaultValue.permPassDenyExecutes);
		bypass.chat("/atrdeny");
		player.chat("/atrdeny");
		// rulesDenied holds the names lower-cased.
		assertTrue(handler.rulesDenied.contains("alex") && handler.rulesDenied.contains("bob"));
		// Alex's denial runs the deny executes, whose notice reaches Bob; Bob's bypassed denial
		// sends Alex nothing.
		assertTrue(bypass.getMessages().contains("Alex  has denied the rules!"));
		assertFalse(player.getMessages().contains("Bob  has denied the rules!"));
	}

	@Test
	void publicLinesNeedThePermissionAndText() throws Exception {
		Player player = join("Alex");
		Player admin = join("Admin", DefaultValue.permPublicMessage);
		player.chat("/atrpublic hi");
		admin.chat("/atrpublic");
		admin.chat("/atrpublic &6Server restarts soon");
		// The player gets only the no-permission line for its own call and the admin's text; the
		// admin's call without text sends the player nothing.
		assertEquals(List.of(plain(handler.lang.getNoPermission()), "Server restarts soon"), since(player, 3));
		assertTrue(admin.getMessages().contains("/atrpublic <text>"));
	}

	@Test
	void bedrockPlayerAnswersTheForm() throws Exception {
		// player("Steve") only supplies the UUID, the same one join("Steve") gets, since both
		// derive it from the name with nameUUIDFromBytes; the Bedrock client is connected before
		// the join.
		FloodgatePlayer client = FloodgateApi.getInstance().connectBedrockPlayer(player("Steve").getUniqueId());
		Player player = join("Steve");
		player.chat("/rules");
		// The form's content is every rule joined by line breaks, with the & colour codes
		// translated.
		assertEquals(ChatColor.translateAlternateColorCodes('&', String.join("\n", handler.rulesHandler.getRules())), client.getForm().getContent());
		// Closing the form without an answer leaves the rules unaccepted, and /rules opens it
		// again.
		client.answerForm(null);
		assertFalse(handler.playerdata.get(player.getUniqueId().toString()).isAccepted());
		player.chat("/rules");
		client.answerForm("true");
		assertTrue(handler.playerdata.get(player.getUniqueId().toString()).isAccepted());
		// Answering closes the form.
		assertNull(client.getForm());
	}
}
