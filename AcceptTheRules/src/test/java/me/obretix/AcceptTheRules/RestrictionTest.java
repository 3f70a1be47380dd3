/*
 * Checks the restrictions on a player who has not accepted. Freezing puts the player back and
 * throttles the freeze text, and look-around freezing undoes only a move into another block.
 * Interaction, damage, chat and commands are blocked according to their settings, and allowed
 * commands are matched by their first word. Leaving or changing world clears the session state.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RestrictionTest extends ServerTest {

	@Test
	void frozenPlayerIsPutBackAndToldOncePerCooldown() throws Exception {
		setting(DefaultValue.freezePlayer, true);
		Player player = join("Alex");
		// Both moves are undone to this same start object, as assertSame checks.
		Location start = player.getLocation();
		player.move(new Location(5, 64, 5));
		player.move(new Location(6, 64, 6));
		assertSame(start, player.getLocation());
		String text = handler.lang.getFreezeText();
		// Two moves within the cooldown give one freeze text; the sleep checks that no second one
		// arrives late.
		await(() -> count(player, text) == 1);
		Thread.sleep(100);
		assertEquals(1, count(player, text));
	}

	@Test
	void lookAroundUndoesOnlyAChangeOfBlock() throws Exception {
		setting(DefaultValue.freezePlayer, true);
		setting(DefaultValue.freezeLookAround, true);
		Player player = join("Alex");
		// The first move is kept, while 1.1 lies in the next block along x from 0.9, so the second
		// move is undone back to this location.
		Location inBlock = new Location(0.9, 64.5, 0.1);
		player.move(inBlock);
		assertSame(inBlock, player.getLocation());
		player.move(new Location(1.1, 64, 0.1));
		assertSame(inBlock, player.getLocation());
	}

	@Test
	void eachPreventionFollowsItsSetting() throws Exception {
		Player player = join("Alex");
		Player other = join("Bob");
		assertTrue(player.interact());
		assertTrue(player.damage());
		player.chat("hello");
		assertTrue(other.getMessages().contains("<Alex> hello"));
		setting(DefaultValue.blockInteract, true);
		setting(DefaultValue.blockChat, true);
		setting(DefaultValue.blockCommands, true);
		setting(DefaultValue.optionsSetAdventuremode, true);
		assertFalse(player.interact());
		assertFalse(player.damage());
		player.chat("again");
		player.chat("/spawn");
		// the three default texts are the same
		await(() -> count(player, handler.lang.getPreventChat()) == 3);
		assertFalse(other.getMessages().contains("<Alex> again"));
		// A blocked command never reaches the server, so no unknown-command reply appears.
		assertFalse(player.getMessages().contains("Unknown command: spawn"));
	}

	@Test
	void interactMessageIsThrottledAndSilentWhileAPageIsOpen() throws Exception {
		setting(DefaultValue.blockInteract, true);
		Player player = join("Alex");
		String text = handler.lang.getPreventInteract();
		player.interact();
		player.interact();
		await(() -> count(player, text) == 1);
		// A cooldown of 0 would allow another text at once, yet with a page open the interaction
		// stays blocked and no text is sent.
		setting(DefaultValue.blockCooldown, 0);
		handler.mcPageMapper.put(player.getUniqueId().toString(), 1);
		assertFalse(player.interact());
		Thread.sleep(100);
		assertEquals(1, count(player, text));
	}

	@Test
	void onlyCommandsOutsideTheAllowedListAreBlocked() {
		// Only the word before the first space is compared, ignoring case: RULES matches, rulesx
		// does not, and 'rules' as an argument of spawn does not count.
		assertFalse(FunctionHandler.checkBlockedCommands("/RULES"));
		assertFalse(FunctionHandler.checkBlockedCommands("/atrnext 2"));
		assertTrue(FunctionHandler.checkBlockedCommands("/rulesx"));
		assertTrue(FunctionHandler.checkBlockedCommands("/spawn rules"));
	}

	@Test
	void quitDropsTheSessionAndKeepsTheNameForLookUps() throws Exception {
		Player player = join("Alex");
		Player admin = join("Admin", DefaultValue.permAcceptBypass);
		String uuid = player.getUniqueId().toString();
		java.util.Date recorded = handler.playerdata.get(admin.getUniqueId().toString()).getAcceptedDate();
		handler.mcPageMapper.put(uuid, 1);
		handler.rulesDenied.add("alex");
		// The short sleep makes the bypass player's refreshed date fall strictly after the
		// recorded one.
		Thread.sleep(5);
		server.quit(player);
		server.quit(admin);
		// Leaving maps the lower-case name to the UUID and removes the paging state.
		await(() -> uuid.equals(handler.offlineSupport.get("alex")) && !handler.mcPageMapper.containsKey(uuid));
		assertFalse(handler.freezeTimer.containsKey(uuid) || handler.nextPageTimer.containsKey(uuid) || handler.rulesDenied.contains("alex"));
		// A bypass player's accepted date is refreshed on leaving.
		await(() -> handler.playerdata.get(admin.getUniqueId().toString()).getAcceptedDate().after(recorded));
		// The name lookup ignores case by way of that mapping.
		assertEquals(uuid, handler.getPlayerData("ALEX").getUuid());
	}

	@Test
	void worldChangeClearsTheReadingProgress() throws Exception {
		Player player = join("Alex");
		handler.readRules.add(player.getUniqueId().toString());
		// Changing world clears readRules, so accepting needs the last page again.
		player.changeWorld();
		assertFalse(handler.readRules.contains(player.getUniqueId().toString()));
	}
}
