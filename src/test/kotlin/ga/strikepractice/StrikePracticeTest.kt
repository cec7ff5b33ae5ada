/*
 * End-to-end tests. Each test starts Web and a Server, which enables the plug-in, then dispatches
 * commands as a player or console whose messages are recorded. Calling run drains the main-thread
 * and async tasks, and only after that do the assertions read the messages, the files written or
 * what Web received.
 */
package ga.strikepractice

import com.google.gson.Gson
import com.google.gson.JsonParser
import ga.strikepractice.utils.ChatColorUtil.mapType
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Server
import standin.Web
import java.io.File
import java.net.URL
import java.util.Collections

/** Starts the plug-in in the server stand-in, with the web stand-in answering. */
fun startServer(): Server {
	Web.start()
	return Server()
}

class Inbox : CommandSender {
	/**
	 * Synchronized so that messages sent from threads other than the test's, such as the server's
	 * async pool, can be appended safely.
	 */
	val said: MutableList<String> = Collections.synchronizedList(mutableListOf())

	override fun sendMessage(message: String) {
		said += message
	}
}

/**
 * These coordinates must stay as they are, because the location assertions expect exactly "world
 * 1.0, 64.0, -2.5".
 */
class Steve(val inbox: Inbox = Inbox()) : Player("Steve", Location(World("world"), 1.0, 64.0, -2.5)) {
	override fun sendMessage(message: String) = inbox.sendMessage(message)
}

class StrikePracticeTest {
	private val steve = Steve()
	private val console = Inbox()

	@Test
	fun startsAndIsShutDownByTheLicenceRefusal() {
		// Web keeps the last payload across tests, so it is cleared first.
		Web.licensePayload = null
		val server = startServer()
		assertTrue(server.plugin.isEnabled)
		assertTrue(File("plugins/StrikePractice/config.yml").exists())
		// run returns once the async licence check is done or shutdown was called; stopped only
		// becomes true through Server.shutdown, so the last assertion checks that the denied
		// answer led to a shutdown.
		server.run()
		val payload = JsonParser.parseString(Web.licensePayload).asJsonObject
		assertEquals("1.0", payload["ver"].asString)
		assertEquals("none", payload["dev"].asString)
		assertFalse(server.plugin.isEnabled)
		assertTrue(server.stopped)
	}

	@Test
	fun placeholderViewUploadsTheValuesAndLinksToThem() {
		val server = startServer()
		server.dispatch(steve, "sprac placeholders")
		server.dispatch(console, "sprac placeholders")
		server.run()
		assertEquals("\u00a77Creating a placeholder view...", steve.inbox.said.first())
		val forSteve = uploaded(steve.inbox.said.last())
		assertEquals("Steve", forSteve["<player_name>"])
		assertEquals("world 1.0, 64.0, -2.5", forSteve["<player_location>"])
		assertEquals("1.0", forSteve["plugin_version"])
		assertEquals("[not available now]", uploaded(console.said.last())["<player_name>"])
	}

	@Suppress("UNCHECKED_CAST")
	private fun uploaded(link: String): Map<String?, Any?> {
		// Strips the yellow colour prefix from the link and reads the view JSON that Web stored
		// under its token.
		val view: Map<String, Any?> = Gson().fromJson(URL(link.removePrefix("\u00a7e")).readText(), mapType)
		return (view["placeholders"] as List<Map<String, Any?>>).associate { it["placeholder"] as String to it["currentValue"] }
	}

	@Test
	fun placeholderViewReportsAnErrorWhenTheSiteIsDown() {
		val server = startServer()
		Web.stop()
		try {
			server.dispatch(steve, "sprac placeholders")
			server.run()
		} finally {
			Web.start()
		}
		assertEquals("An error occurred", steve.inbox.said.last())
		assertFalse(steve.inbox.said.any { "token=" in it })
	}

	@Test
	fun otherSubCommandsGetTheUsage() {
		val server = startServer()
		server.dispatch(console, "sprac")
		server.dispatch(console, "sprac top")
		server.run()
		// Neither call passes "placeholders", so onCommand returns false and dispatch sends
		// plugin.yml's usage with <command> replaced by "sprac".
		assertEquals(listOf("/sprac placeholders", "/sprac placeholders"), console.said)
	}
}
