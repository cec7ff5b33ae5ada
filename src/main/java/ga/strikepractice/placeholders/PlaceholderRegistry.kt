/*
 * Keeps per-player placeholders, which are functions of a PlaceholderContext, and common values,
 * which refresh copies from their sources into a mutable map.
 */
package ga.strikepractice.placeholders

import ga.strikepractice.StrikePractice
import java.util.function.Function
import unnamed.format

class PlaceholderRegistry(plugin: StrikePractice) {
    val placeholders = mapOf<String, Function<PlaceholderContext, Any?>>(
        "player_name" to Function { it.player.name },
        "player_location" to Function { it.player.location.format() }
    )

    private val commonSources = mapOf<String, () -> String?>(
        "plugin_version" to { plugin.description.version }
    )

    val commonPlaceholders = mutableMapOf<String, String?>()

    /**
     * Recomputes the common values whose name starts with [prefix]; "" recomputes all of them.
     */
    fun refresh(prefix: String) {
        // For example, refresh("plugin") or refresh("") stores the plugin version, while
        // refresh("player") matches no source and changes nothing.
        commonSources.filterKeys { it.startsWith(prefix) }.forEach { (name, source) -> commonPlaceholders[name] = source() }
    }
}
