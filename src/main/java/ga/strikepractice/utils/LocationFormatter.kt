/*
 * Renders a location as its world name and comma-separated coordinates, for example "world 1.0,
 * 64.0, -2.5".
 */
package ga.strikepractice.utils

import org.bukkit.Location

class LocationFormatter(private val location: Location) {
	fun formatted(): String = "${location.world.name} ${location.x}, ${location.y}, ${location.z}"
}
