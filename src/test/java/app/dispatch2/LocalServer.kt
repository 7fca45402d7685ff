/*
 * Runs a JDK HttpServer on a free localhost port that records each request's headers and answers
 * with the status and body chosen by the supplied function. Tests read requests and baseUrl, and
 * close it with use.
 */
package app.dispatch2

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A small HTTP server on this machine; each request is answered by [answer] and recorded. */
class LocalServer(private val answer: (HttpExchange) -> Pair<Int, String>) : AutoCloseable {
    /**
     * Holds one map per request in arrival order, keyed by the server's normalized header names
     * and keeping only the first value of each header.
     */
    val requests = ArrayList<Map<String, String?>>()
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestHeaders.keys.associateWith { exchange.requestHeaders.getFirst(it) })
            val (code, body) = answer(exchange)
            val bytes = body.toByteArray()
            // A length of -1 tells the server there is no body, so an empty body string sends
            // none; otherwise a fixed Content-Length is sent.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        start()
    }
    val baseUrl = "http://localhost:${server.address.port}"

    /**
     * stop(0) shuts the server down without waiting for open exchanges to finish.
     */
    override fun close() = server.stop(0)
}
