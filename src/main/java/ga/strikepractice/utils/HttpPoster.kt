/*
 * Sends a JSON body by HTTP POST and returns the reply text, logging the request and reply when
 * debug logging is on. Any exception is printed and turned into a null result, including a
 * connection failure or an error status that makes the input stream throw.
 */
package ga.strikepractice.utils

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object HttpPoster {
	// Returns the response body, or null if the request fails
	@JvmStatic
	fun postJson(url: String, json: String): String? {
		try {
			DebugLog.logLazy { "sending http post to $url with json string $json" }

			// The cast assumes an http or https URL; any other scheme throws ClassCastException,
			// which the catch turns into null.
			val con = URL(url).openConnection() as HttpURLConnection
			con.doInput = true
			con.doOutput = true
			con.requestMethod = "POST"
			// Only reading has a timeout, 10 seconds; connecting uses the connection's default.
			con.readTimeout = 10000
			con.setRequestProperty("Content-Type", "application/json")
			con.setRequestProperty("User-Agent", USER_AGENT)
			con.connect()

			// The body has to be written and the writer closed before the input stream is read.
			OutputStreamWriter(con.outputStream).use {
				it.write(json)
				it.flush()
			}

			val reader = BufferedReader(
				InputStreamReader(con.inputStream))
			var inputLine: String?
			val response = StringBuilder()

			reader.use {
				// readLine strips line endings, so a multi-line reply comes back joined without
				// separators: "a\nb" becomes "ab".
				while (reader.readLine().also { inputLine = it } != null) {
					response.append(inputLine)
				}
			}
			val responseString = response.toString()
			DebugLog.logLazy { "go response $responseString from $url" }
			return responseString
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	private const val USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
		"AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 " +
		"Safari/537.11"
}
