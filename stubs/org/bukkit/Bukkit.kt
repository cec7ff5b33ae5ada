// Stand-in for the game server's API (Bukkit): only the members the plug-in calls.
package org.bukkit

import org.bukkit.plugin.PluginManager
import org.bukkit.scheduler.BukkitScheduler
import standin.Server
import java.util.logging.Logger

object Bukkit {
	internal lateinit var server: Server

	private val logger = Logger.getLogger("Server")

	@JvmStatic
	fun getLogger(): Logger = logger

	@JvmStatic
	fun getPluginManager(): PluginManager = server

	@JvmStatic
	fun getScheduler(): BukkitScheduler = server

	@JvmStatic
	fun shutdown() = server.shutdown()
}

/**
 * This stub defines only GRAY and YELLOW, unlike Bukkit's ChatColor, which defines every colour
 * and format code.
 */
enum class ChatColor(private val code: Char) {
	GRAY('7'), YELLOW('e');

	override fun toString() = "\u00a7$code"

	companion object {
		@JvmStatic
		fun translateAlternateColorCodes(altColorChar: Char, textToTranslate: String): String =
			Regex(Regex.escape("$altColorChar") + "([0-9a-fk-orxA-FK-ORX])")
				.replace(textToTranslate) { "\u00a7" + it.groupValues[1].lowercase() }
	}
}

class World(val name: String)

class Location(val world: World, val x: Double, val y: Double, val z: Double)
