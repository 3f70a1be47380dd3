/*
 * Checks the atr placeholders through PlaceholderAPI: values for the viewing player, values for a
 * player named after the key, empty text for unknown keys, and placeholders filled in messages
 * sent by SpigotHandler.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;
import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Base.SpigotHandler;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlaceholderTest extends ServerTest {

	@Test
	void placeholdersAnswerForThePlayerAndMessagesAreFilled() throws Exception {
		Player alex = join("Alex");
		// A new player has not accepted; the accepted version equals the current one, and 7 is the
		// rule count.
		assertEquals("false 1.0.0 1.0.0 7", PlaceholderAPI.setPlaceholders(alex, "%atr_accepted% %atr_version% %atr_currentversion% %atr_rulesamount%"));
		SpigotHandler.sendPlayerMessage(alex, "Rules %atr_currentversion%");
		assertTrue(alex.getMessages().contains("Rules 1.0.0"));
	}

	@Test
	void aNamedPlayerKeepsTheUnderscoresOfTheName() throws Exception {
		join("Some_Admin", DefaultValue.permAcceptBypass);
		String date = String.valueOf(handler.getPlayerData("some_admin").getAcceptedDate());
		// The name after the key keeps its underscores and matches in any case; the date is
		// compared in Date.toString form.
		assertEquals("true " + date, PlaceholderAPI.setPlaceholders(null, "%atr_accepted_Some_Admin% %atr_accepteddate_SOME_ADMIN%"));
	}

	@Test
	void unknownKeysAreEmptyAndUnknownNamesNotAccepted() {
		// An unknown key becomes empty text, and an unknown name reads as not accepted.
		assertEquals("[] false", PlaceholderAPI.setPlaceholders(null, "[%atr_nothing%] %atr_accepted_Nobody%"));
	}
}
