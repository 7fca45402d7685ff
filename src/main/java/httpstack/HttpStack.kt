/*
 * Opens an HttpURLConnection for the request's URL and applies its timeout to both connecting and
 * reading, with caching off and the extra headers added. It returns the status, headers, length
 * and body stream packed into an a.
 */
package httpstack

import com.android.volley.toolbox.a
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import netcore.NetRequest

/** Runs a GET over HttpURLConnection with the request's timeout and the extra headers. */
open class HttpStack {
    open fun executeRequest(request: NetRequest, additionalHeaders: Map<String, String>): a {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        connection.connectTimeout = request.timeoutMs
        connection.readTimeout = request.timeoutMs
        connection.useCaches = false
        for ((name, value) in additionalHeaders) connection.setRequestProperty(name, value)
        val code = connection.responseCode
        // HttpURLConnection reports -1 when the response is not valid HTTP.
        if (code == -1) throw IOException("No response code")
        // The null key holds the status line, so it is dropped; each multi-valued header becomes
        // several name-value pairs.
        val headers = connection.headerFields.filterKeys { it != null }.flatMap { (name, values) -> values.map { Pair(name, it) } }
        // 1xx, 204 and 304 answers have no body.
        val body = when {
            code in 100..199 || code == 204 || code == 304 -> null
            code >= 400 -> connection.errorStream
            else -> connection.inputStream
        }
        // The body stream is left open for the caller to read; contentLength is -1 when unknown.
        return a(code, headers, connection.contentLength, body)
    }
}
