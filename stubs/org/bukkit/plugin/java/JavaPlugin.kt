// Stand-in for the game server's API (Bukkit): the plug-in base class, with the config file in its data folder.
package org.bukkit.plugin.java

import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.plugin.PluginDescriptionFile
import java.io.File
import java.nio.file.Files

abstract class JavaPlugin {
	lateinit var description: PluginDescriptionFile
		internal set
	lateinit var dataFolder: File
		internal set
	var isEnabled = false
		internal set

	val config by lazy { FileConfiguration.load(File(dataFolder, "config.yml")) }

	fun saveDefaultConfig() {
		val file = File(dataFolder, "config.yml")
		if (file.exists()) return
		dataFolder.mkdirs()
		javaClass.getResourceAsStream("/config.yml")!!.use { Files.copy(it, file.toPath()) }
	}

	open fun onEnable() {}

	open fun onDisable() {}

	open fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>) = false
}
