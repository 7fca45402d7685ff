/*
 * Sends a request with the given headers and time limit, returns its status, body and headers, and
 * always disconnects afterwards.
 */
package app.http

import java.net.HttpURLConnection
import java.net.URL

/** A [RestClient] over HttpURLConnection; a non-2xx answer comes back with its error body. */
class UrlConnectionRestClient(private val timeoutMillis: Int) : RestClient {
    override fun get(url: String, headers: Map<String, String>): HttpResponseData {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeoutMillis
            connection.readTimeout = timeoutMillis
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val status = connection.responseCode
            // A 2xx status reads inputStream and any other status reads errorStream; errorStream
            // can be null, and then the body is empty.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            // The status line sits under a null key and is dropped. Header names are lowercased so
            // that lookups such as the geo header match, and repeated values are joined with
            // commas.
            val responseHeaders = connection.headerFields.filterKeys { it != null }
                .map { (name, values) -> name.lowercase() to values.joinToString(",") }.toMap()
            return HttpResponseData(status, body, responseHeaders)
        } finally {
            connection.disconnect()
        }
    }
}
