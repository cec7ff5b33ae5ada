// Stand-in for the game server's API (Bukkit): only the members the plug-in and the server stand-in call.
package org.bukkit.plugin

import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.InputStream

interface PluginManager {
	fun disablePlugin(plugin: JavaPlugin)
}

@Suppress("UNCHECKED_CAST")
class PluginDescriptionFile(stream: InputStream) {
	private val values: Map<String, Any?> = Yaml().load(stream)
	val name = values["name"].toString()
	val version = values["version"].toString()
	val main = values["main"].toString()
	val commands = values["commands"] as Map<String, Map<String, Any?>>
}
