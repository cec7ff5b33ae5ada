/*
 * Gathers small shared helpers: one turns '&' codes into Bukkit chat colours, and two give Gson
 * the full generic type it needs to deserialize parameterized values.
 */
package ga.strikepractice.utils

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import org.bukkit.ChatColor
import java.lang.reflect.Type

object ChatColorUtil {
	@JvmStatic
	fun translateColors(message: String): String {
		return ChatColor.translateAlternateColorCodes('&', message)
	}

	/**
	 * Because T is reified, the anonymous TypeToken subclass captures the complete type, such as
	 * List<String>, that a plain class literal would erase.
	 */
	inline fun <reified T : Any> Gson.fromJson(json: String): T = this.fromJson(
		json,
		object : TypeToken<T>() {}.type
	)

	@JvmStatic
	val mapType: Type = object : TypeToken<Map<String?, Any?>>() {}.type
}
