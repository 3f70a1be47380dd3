/*
 * Checks what enabling leaves behind in an empty plugin folder, and that a player record saved to
 * the database is read back when the plugin starts again.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;
import me.obretix.AcceptTheRules.Base.DefaultValue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void enablingWritesTheDefaultFilesAndRegistersThePlaceholders() {
		for (String name : new String[] { "settings.yml", "messages.yml", "rules.yml", "playerData.db" }) {
			assertTrue(new File(FOLDER, name).exists(), name);
		}
		// With no settings file, the allowed commands and the prevent cooldown come from the
		// defaults.
		assertEquals(Arrays.asList(DefaultValue.dev_whiteCMD), handler.configuration.getAllowedCommands());
		assertEquals(DefaultValue.dev_preventCooldown, handler.configuration.getPreventCooldown());
		assertEquals("1.0.0 7", PlaceholderAPI.setPlaceholders(null, "%atr_currentversion% %atr_rulesamount%"));
		assertEquals("1.0.0", handler.updateManager.getUpdate().getOldVersion());
	}

	@Test
	void savedRecordsAreLoadedAtTheNextStart() throws Exception {
		Player admin = join("Admin", DefaultValue.permAcceptBypass);
		String uuid = admin.getUniqueId().toString();
		await(() -> handler.database.playerDataExists(uuid));
		// start() runs a new server and plugin in the same folder without emptying it, so this
		// data comes from the saved database.
		start();
		assertTrue(handler.playerdata.get(uuid).isAccepted());
		assertEquals("Admin", handler.playerdata.get(uuid).getName());
		// offlineSupport maps the lower-cased name to the UUID.
		assertEquals(uuid, handler.offlineSupport.get("admin"));
	}
}
