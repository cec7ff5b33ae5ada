// Stand-in for the licence server and the placeholder-view site: one HTTPS server on 127.0.0.1:443,
// told apart by the Host header. The JVM finds it through stubs/hosts and trusts its key store.
package standin

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object Web {
	private const val PASSWORD = "changeit"
	private val views = ConcurrentHashMap<String, String>()
	private var server: HttpsServer? = null

	/** The last payload the licence server received. */
	@Volatile
	var licensePayload: String? = null

	fun start() {
		if (server != null) return
		val keyStore = File("target/web.p12")
		if (!keyStore.exists()) {
			keyStore.parentFile.mkdirs()
			ProcessBuilder(
				File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "web",
				"-keyalg", "RSA", "-dname", "CN=license.example", "-validity", "3650",
				"-ext", "SAN=dns:license.example,dns:placeholders.example",
				"-keystore", keyStore.path, "-storepass", PASSWORD
			).inheritIO().start().waitFor()
		}
		val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
		keys.init(KeyStore.getInstance(keyStore, PASSWORD.toCharArray()), PASSWORD.toCharArray())
		val ssl = SSLContext.getInstance("TLS")
		ssl.init(keys.keyManagers, null, null)
		server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
			httpsConfigurator = HttpsConfigurator(ssl)
			createContext("/", ::handle)
			start()
		}
	}

	fun stop() {
		server?.stop(0)
		server = null
	}

	private fun handle(exchange: HttpExchange) {
		val body = exchange.requestBody.readBytes().decodeToString()
		val token = exchange.requestURI.query?.removePrefix("token=")
		val (status, answer) = when {
			exchange.requestHeaders.getFirst("Host").startsWith("license.example") -> {
				println("Licence server received $body, answers denied")
				licensePayload = body
				200 to """{"denied":true}"""
			}
			exchange.requestMethod == "POST" && exchange.requestURI.path == "/api/set-data" -> {
				views[JsonParser.parseString(body).asJsonObject["token"].asString] = body
				200 to body
			}
			else -> token?.let(views::get)?.let { 200 to it } ?: (404 to "Unknown token")
		}
		val bytes = answer.toByteArray()
		exchange.sendResponseHeaders(status, bytes.size.toLong())
		exchange.responseBody.use { it.write(bytes) }
	}
}
