// Stand-in for the game server's API (Bukkit): a YAML file's top-level values.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.Yaml
import java.io.File

class FileConfiguration(private val values: Map<String, Any?>) {
	fun getBoolean(path: String) = values[path] == true

	companion object {
		@JvmStatic
		fun load(file: File) = FileConfiguration(file.reader().use { Yaml().load(it) } ?: emptyMap())
	}
}
