/*
 * Checks what joining does to a player's record. An unknown player gets a not-accepted record for
 * the current version and a start message. A bypass player is recorded as accepted and left free
 * to move. With the period on, an acceptance older than the limit is reset while a recent one
 * stays.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class JoinTest extends ServerTest {

	@Test
	void unknownPlayerGetsARecordAndTheStartMessage() throws Exception {
		Player player = join("Alex");
		PlayerDataStructure data = handler.playerdata.get(player.getUniqueId().toString());
		assertFalse(data.isAccepted());
		assertEquals("1.0.0", data.getVersion());
		// Three messages are expected: the start text between two identical lines.
		await(() -> player.getMessages().size() == 3);
		assertTrue(player.getMessages().get(1).startsWith("Please type '/rules' to read and agree the rules."));
		assertEquals(player.getMessages().get(0), player.getMessages().get(2));
	}

	@Test
	void bypassPlayerIsRecordedAndSkipsTheChecks() throws Exception {
		setting(DefaultValue.freezePlayer, true);
		Player admin = join("Admin", DefaultValue.permAcceptBypass);
		assertTrue(handler.playerdata.get(admin.getUniqueId().toString()).isAccepted());
		// With freezing on, the bypass player keeps the new location and receives nothing; the
		// sleep gives any late message time to arrive.
		Location to = new Location(9, 64, 9);
		admin.move(to);
		assertEquals(to, admin.getLocation());
		Thread.sleep(100);
		assertTrue(admin.getMessages().isEmpty());
	}

	@Test
	void acceptedPlayerIsResetOnlyOnceThePeriodRanOutAndLosesTheDenialMark() throws Exception {
		// With 30 days, 31 days ago is past the limit and 29 is under it, matching the strict
		// less-than in hasPeriodAccepted.
		setting(DefaultValue.periodEnabled, true);
		setting(DefaultValue.periodDays, 30);
		Player alex = player("Alex");
		Player bob = player("Bob");
		record(alex, 31);
		record(bob, 29);
		// Saved and awaited in the database before the joins, so the join logic finds stored
		// records.
		handler.savePlayerData();
		await(() -> handler.database.playerDataExists(bob.getUniqueId().toString()));
		// The denial mark is set to show that the reset also clears it.
		handler.rulesDenied.add("alex");
		server.join(alex);
		server.join(bob);
		await(() -> !handler.playerdata.get(alex.getUniqueId().toString()).isAccepted() && !handler.rulesDenied.contains("alex"));
		// The record that should stay accepted is checked after a pause, since there is no event
		// to await for a change that must not happen.
		Thread.sleep(100);
		assertTrue(handler.playerdata.get(bob.getUniqueId().toString()).isAccepted());
	}

	private void record(Player player, int daysAgo) {
		String uuid = player.getUniqueId().toString();
		// Back-dated by whole days from now.
		handler.playerdata.put(uuid, new PlayerDataStructure(uuid, player.getName(), "1.0.0", true, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo))));
	}
}
