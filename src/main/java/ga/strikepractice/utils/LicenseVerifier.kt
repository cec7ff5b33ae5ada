/*
 * Posts a JSON payload to a remote endpoint and reads a JSON object back. The payload carries a
 * bundled key, fixed identifiers, a nonce and the plugin version. If the reply has a denied field,
 * the check schedules a task that disables the plugin and stops the server, then returns true; any
 * other object gives false. Network and parse failures are not caught here and pass to the caller.
 */
package ga.strikepractice.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import ga.strikepractice.StrikePractice
import ga.strikepractice.license.LicenseData
import org.bukkit.Bukkit
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object LicenseVerifier {

    // Posts the licence payload; if the server answers with "denied", the plugin and server are shut down.
    @JvmStatic
    fun checkDenied(): Boolean {
        val licenseUrl = URL("https://license.example/")
        val con = licenseUrl.openConnection() as HttpURLConnection
        con.doInput = true
        con.doOutput = true
        con.requestMethod = "POST"
        con.readTimeout = 10000
        con.connect()

		val writer = OutputStreamWriter(con.outputStream)
		writer.use {
			it.write(Gson().toJson(VerificationPayload()))
		}

        val `in` = BufferedReader(InputStreamReader(con.inputStream))
        val respParser = JsonParser()
        // Valid JSON that is not an object makes this cast throw ClassCastException.
        val resp = respParser.parse(`in`) as JsonObject
        if (resp.has("denied")) {
            // The shutdown goes to Tasks.schedule instead of running inside this call.
            Tasks.schedule { shutdownServer() }
			return true
        }
		return false
    }

	private fun shutdownServer() {
		Bukkit.getLogger().info("3")
		// The plugin is disabled before the server shutdown begins.
		Bukkit.getPluginManager().disablePlugin(StrikePractice.getInstance())
		Bukkit.shutdown()
	}

	/**
	 * Gson writes these fields under the short SerializedName keys, and every value is computed
	 * when the payload is constructed.
	 */
	private class VerificationPayload {
		@SerializedName("dev")
		private val devKey: String = readDevKey()
		@SerializedName("spigot")
		private val spigotId: String = "SPIGOT_USER_ID"
		@SerializedName("nonce")
		private val nonce = LicenseData.nonce
		@SerializedName("ver")
		private val version = StrikePractice.getInstance().description.version
		@SerializedName("fid")
		val fid: String = "FILE_ID"
		
		// Falls back to "none" when the bundled key is missing or empty
		private fun readDevKey(): String {
			// If the resource is missing, getResourceAsStream gives null and building the
			// InputStreamReader throws, so control reaches the catch.
			return try {
				BufferedReader(
					InputStreamReader(
						VerificationPayload::class.java.getResourceAsStream(
							"/dev.key"
						)
					)
				).readLine()
			} catch (e1: Exception) {
				"none"
			}
		}
	}
}
