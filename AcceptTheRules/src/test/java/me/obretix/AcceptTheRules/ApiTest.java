/*
 * Checks the public API as another plugin would use it: a bypass player's saved record answers
 * every getter, while null, empty or unknown ids answer false or null.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.api.AcceptTheRulesAPI;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ApiTest extends ServerTest {

	@Test
	void anotherPluginReadsTheSavedRecords() throws Exception {
		Player admin = join("Admin", DefaultValue.permAcceptBypass);
		UUID uuid = admin.getUniqueId();
		// The API is queried only once the record is in the database, since its answers are
		// checked against saved data.
		await(() -> handler.database.playerDataExists(uuid.toString()));
		AcceptTheRulesAPI api = new AcceptTheRulesAPI();
		assertTrue(api.hasAcceptedTheRules(uuid));
		// The UUID and its string form give the same answer.
		assertTrue(api.hasAcceptedTheRules(uuid.toString()));
		assertEquals("Admin", api.getPlayerName(uuid));
		assertEquals("1.0.0", api.getAcceptedRulesVersion(uuid));
		assertNotNull(api.getAcceptedDate(uuid));
		assertEquals("1.0.0", api.getCurrentRulesVersion());
		// 7 is the default rule count, the same number the placeholder test expects.
		assertEquals(7, api.getRules().size());
		assertEquals("1.1", api.getAPIVersion());
	}

	@Test
	void missingOrUnknownPlayersAnswerFalseOrNull() throws Exception {
		Player alex = join("Alex");
		AcceptTheRulesAPI api = new AcceptTheRulesAPI();
		assertFalse(api.hasAcceptedTheRules((UUID) null));
		assertFalse(api.hasAcceptedTheRules(""));
		// A player who joined without bypass has a record but has not accepted.
		assertFalse(api.hasAcceptedTheRules(alex.getUniqueId()));
		assertNull(api.getAcceptedDate(UUID.randomUUID()));
		assertNull(api.getPlayerName((String) null));
		assertNull(api.getAcceptedRulesVersion(""));
	}
}
