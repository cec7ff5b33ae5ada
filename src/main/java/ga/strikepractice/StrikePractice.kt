/*
 * Plug-in entry point: on enable it publishes itself for static lookup, writes the default config
 * if it is missing, sets debug logging from the "debug" key, builds the placeholder registry and
 * runs LicenseVerifier.checkDenied asynchronously. Its command handler accepts only the
 * "placeholders" sub-command.
 */
package ga.strikepractice

import ga.strikepractice.placeholders.PlaceholderRegistry
import ga.strikepractice.placeholders.PlaceholderViewCommand
import ga.strikepractice.utils.DebugLog
import ga.strikepractice.utils.LicenseVerifier
import ga.strikepractice.utils.Tasks
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.plugin.java.JavaPlugin

class StrikePractice : JavaPlugin() {
	lateinit var placeholders: PlaceholderRegistry
		private set

	override fun onEnable() {
		// Set first, because Tasks.runAsync looks the plug-in up through getInstance.
		instance = this
		saveDefaultConfig()
		DebugLog.setEnabled(config.getBoolean("debug"))
		placeholders = PlaceholderRegistry(this)
		Tasks.runAsync { LicenseVerifier.checkDenied() }
	}

	override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
		// With no arguments firstOrNull gives null, so a bare command also returns false and the
		// server sends the usage.
		if (args.firstOrNull() != "placeholders") return false
		PlaceholderViewCommand().sendPlaceholderView(sender)
		return true
	}

	companion object {
		private lateinit var instance: StrikePractice

		@JvmStatic
		fun getInstance() = instance
	}
}
