/*
 * Drives /atr on a test server by typing chat lines and comparing the exact replies, with
 * formatting stripped by plain. Each test gives its admin the base admin permission plus only the
 * subcommand permission under test, so a missing or wrong check shows up as the no-permission
 * reply.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import me.obretix.AcceptTheRules.Base.DefaultValue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AdminCommandTest extends ServerTest {

	/**
	 * Adds the base /atr permission that every subcommand needs on top of the given ones.
	 */
	private Player admin(String... permissions) throws InterruptedException {
		Player admin = join("Admin", permissions);
		admin.addPermission(DefaultValue.permATR);
		return admin;
	}

	/**
	 * The admin types the line; returns what it was sent for it.
	 */
	private static List<String> type(Player player, String line) {
		// Only messages that arrive after the line count, so earlier join messages are left out.
		int count = player.getMessages().size();
		player.chat(line);
		return List.copyOf(player.getMessages().subList(count, player.getMessages().size()));
	}

	@Test
	void reloadPicksUpEditedFiles() throws Exception {
		Player admin = admin(DefaultValue.permReload);
		// Setting 4 first gives the edit below a known 'RulesPerPage: 4' text to replace.
		setting(DefaultValue.rulesPerPage, 4);
		File rules = new File(DefaultValue.rulesPath);
		// Both files are changed only on disk; the asserts show that reload reads them again.
		Files.writeString(rules.toPath(), Files.readString(rules.toPath()).replace("1.0.0", "2.0.0"));
		File settings = new File(DefaultValue.configPath);
		Files.writeString(settings.toPath(), Files.readString(settings.toPath()).replace("RulesPerPage: 4", "RulesPerPage: 2"));
		assertEquals(List.of(plain(handler.lang.getReloadComplete())), type(admin, "/atr reload"));
		assertEquals("2.0.0", handler.rulesHandler.getVersion());
		assertEquals(2, handler.configuration.getRulesPerPage());
	}

	@Test
	void playerInfoShowsAPlayerWhoHasLeft() throws Exception {
		Player admin = admin(DefaultValue.permPlayerInfo);
		Player bypass = join("Some_Player", DefaultValue.permAcceptBypass);
		server.quit(bypass);
		// The name lookup after leaving goes through offlineSupport, so the test waits until the
		// lower-case name is there.
		await(() -> handler.offlineSupport.containsKey("some_player"));
		String date = new SimpleDateFormat(DefaultValue.dateFormatString).format(handler.getPlayerData("Some_Player").getAcceptedDate());
		// The bypass player is recorded as accepted for version 1.0.0. The date is read back from
		// the record rather than predicted, and the name is typed lower-case to show that the
		// lookup ignores case.
		assertEquals(List.of("---------------------------------------------", "Player: Some_Player", "Has accepted: true", "Version: 1.0.0", "Accepted date: " + date,
				"---------------------------------------------"), type(admin, "/atr player some_player").stream().map(ServerTest::plain).toList());
		assertEquals(List.of(plain(handler.lang.getNoPlayer())), type(admin, "/atr player Nobody"));
		// A missing name gives the usage line, not the no-player message.
		assertEquals(List.of("/atr reload|player <name>|reset <name>|update"), type(admin, "/atr player"));
	}

	@Test
	void resetMakesAnAcceptedOnlinePlayerRestrictedAgain() throws Exception {
		setting(DefaultValue.blockInteract, true);
		Player admin = admin(DefaultValue.permPlayerReset);
		Player player = join("Alex");
		// Marking the rules read directly lets /atraccept succeed without paging.
		handler.readRules.add(player.getUniqueId().toString());
		player.chat("/atraccept");
		assertTrue(player.interact());
		// The reset message carries the name as typed.
		assertEquals(List.of(plain(handler.lang.getResetPlayer("alex"))), type(admin, "/atr reset alex"));
		assertFalse(player.interact());
		assertEquals(List.of(plain(handler.lang.getNoPlayer())), type(admin, "/atr reset Nobody"));
	}

	@Test
	void updateTellsWhetherTheVersionIsCurrent() throws Exception {
		Player admin = admin(DefaultValue.permUpdateChecker);
		// The expected line holds only while the update check finds nothing newer than 1.0.0.
		assertEquals(List.of("AcceptTheRules version 1.0.0 is up to date!"), type(admin, "/atr update"));
	}

	@Test
	void adminsWithoutThePermissionAreRefused() throws Exception {
		Player admin = admin(DefaultValue.permReload);
		// This player holds the reload permission but not the base admin permission, which is also
		// required.
		Player player = join("Alex", DefaultValue.permReload);
		String refused = plain(handler.lang.getNoPermission());
		assertEquals(List.of(refused), type(admin, "/atr update"));
		assertEquals(List.of(refused), type(player, "/atr reload"));
		// An unknown subcommand gets the usage line before any permission check.
		assertEquals(List.of("/atr reload|player <name>|reset <name>|update"), type(admin, "/atr stats"));
	}
}
