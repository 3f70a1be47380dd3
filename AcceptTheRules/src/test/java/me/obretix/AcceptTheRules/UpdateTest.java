/*
 * Runs the update checker against a local HTTP server that answers with a chosen version. It then
 * checks which players are told of a newer version and how versions are compared.
 */
package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.updater.Update;
import me.obretix.AcceptTheRules.updater.UpdateChecker;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class UpdateTest extends ServerTest {

	/**
	 * Serves the version from a local HTTP server and runs a checker pointed there.
	 */
	private static void check(Update update, String served) throws Exception {
		// Port 0 lets the system pick a free port, and the handler answers every path with the
		// same body.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = served.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			UpdateChecker checker = new UpdateChecker(update);
			// The checker's url field is private, so reflection points it at the local server.
			// Callers assert right after check returns, relying on updateCheck having finished by
			// then.
			Field url = UpdateChecker.class.getDeclaredField("url");
			url.setAccessible(true);
			url.set(checker, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
			checker.updateCheck();
		} finally {
			http.stop(0);
		}
	}

	@Test
	void adminsHearOfANewerVersionOnJoinAndFromTheCheck() throws Exception {
		check(handler.updateManager.getUpdate(), "1.0.1 released");
		// The expected text is the update message filled with the new version, then the old one.
		String text = ChatColor.translateAlternateColorCodes('&', String.format(DefaultValue.textUpdateMessage, "1.0.1", "1.0.0"));
		Player admin = join("Admin", DefaultValue.permUpdateChecker, DefaultValue.permATR);
		Player player = join("Alex");
		// The admin is told once on joining, and /atr update tells them a second time.
		await(() -> count(admin, text) == 1);
		admin.chat("/atr update");
		assertEquals(2, count(admin, text));
		// Waits a little so that a late message to the other player would show up before its
		// absence is asserted.
		Thread.sleep(100);
		assertEquals(0, count(player, text));
	}

	@Test
	void versionsAreComparedPartByPart() throws Exception {
		// Parts are compared as numbers, so 1.10 is newer than 1.2. A longer version with equal
		// leading parts is newer, and 1.3-beta is not taken as newer.
		String[][] cases = { { "1.2", "1.10", "true" }, { "1.2", "1.2.1", "true" }, { "1.2", "1.2", "false" }, { "1.10", "1.9", "false" },
				{ "1.2", "1.3-beta", "false" }, { "1.2.1", "1.2", "false" } };
		for (String[] c : cases) {
			Update update = new Update(c[0], "");
			check(update, c[1]);
			assertEquals(Boolean.parseBoolean(c[2]), update.isHasUpdate(), c[0] + " -> " + c[1]);
			// newVersion is the served version only when it is newer; otherwise it stays the
			// current one.
			assertEquals(update.isHasUpdate() ? c[1] : c[0], update.getNewVersion());
		}
	}
}
