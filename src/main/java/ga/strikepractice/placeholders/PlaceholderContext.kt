/*
 * Wraps the player a placeholder is evaluated for; only forPlayer can build one.
 */
package ga.strikepractice.placeholders

import org.bukkit.entity.Player

class PlaceholderContext private constructor(val player: Player) {
    companion object {
        @JvmStatic
        fun forPlayer(player: Player) = PlaceholderContext(player)
    }
}
