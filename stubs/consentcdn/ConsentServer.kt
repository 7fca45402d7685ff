// Stands in for the consent SDK's content hosts (settings CDN, rule sets, GVL, translations): a local HTTP server serving the JSON files of a folder.
package consentcdn

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Serves `root/<path>` for GET `<path>` (e.g. /ruleSet/<id>.json, /gvl/v3/en.json). A file that is
 * not there is answered with 403, as the content hosts answer an unknown key. A given location ("US,CA") is sent
 * in the geo-location header, as the hosts tell the client where it is.
 */
class ConsentServer(private val root: File, private val location: String? = null) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        val base = root.canonicalFile
        server.createContext("/") { exchange ->
            val file = File(base, exchange.requestURI.path.trimStart('/')).canonicalFile
            val found = file.isFile && file.path.startsWith(base.path + File.separator)
            val body = if (found) file.readBytes() else ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            location?.let { exchange.responseHeaders.add("x-client-geo-location", it) }
            exchange.sendResponseHeaders(if (found) 200 else 403, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    /** The base URL to give the SDK's base-URL setting. */
    val baseUrl: String get() = "http://localhost:" + server.address.port

    override fun close() = server.stop(0)
}
