// Stand-in for the library's attribution service, on loopback: a GET answers the config, a POST
// keeps the device report and answers the link, each encrypted with the library's own cipher.
package service

import app.attribution.AppConfig
import app.attribution.AppLauncher
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import live.osione.Config
import live.osione.Device
import java.net.InetAddress
import java.net.InetSocketAddress

class AttributionService(private val config: AppConfig, private val link: String) {
    // The last device report that was posted.
    @Volatile
    var report: Device? = null
        private set

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    // What the system property service.url takes to point the library at this service.
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val answer = with(AppLauncher.cipher) {
                if (exchange.requestMethod == "POST") {
                    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    report = Json.decodeFromString(Device.serializer(), body.decrypt(AppLauncher.key, AppLauncher.iv))
                    if (link.isEmpty()) "" else link.encrypt(AppLauncher.key, AppLauncher.iv)
                } else {
                    Json.encodeToString(Config.serializer(), config).encrypt(AppLauncher.key, AppLauncher.iv)
                }
            }.toByteArray()
            exchange.sendResponseHeaders(200, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
