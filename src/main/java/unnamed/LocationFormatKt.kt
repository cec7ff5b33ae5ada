/*
 * Adds a Location extension returning LocationFormatter's formatted text for it.
 */
package unnamed

import ga.strikepractice.utils.LocationFormatter
import org.bukkit.Location

fun Location.format(): String {
	return LocationFormatter(this).formatted()
}
