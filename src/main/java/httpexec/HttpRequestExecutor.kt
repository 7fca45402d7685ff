/*
 * Performs HTTP requests through HttpURLConnection on the IO dispatcher and wraps each outcome as
 * Success with the body text or Failure with an HttpException. execute calls send once, then again
 * only after I/O failures, up to retries extra times. An answer with a non-2xx status is final.
 */
package httpexec

import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.network2.ApiRequest
import app.network2.HttpException
import app.network2.HttpStatusException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends an [ApiRequest] over HttpURLConnection (timeouts in milliseconds). A 2xx answer gives its
 * body text; any other status gives [HttpStatusException] with the error body, and an I/O error
 * gives [HttpException]; an I/O error is tried again up to [retries] times.
 */
class HttpRequestExecutor(private val connectTimeout: Int, private val readTimeout: Int, private val retries: Int = 0) {

    internal suspend fun execute(request: ApiRequest): Item<String, HttpException> {
        var outcome = send(request)
        // With retries = 2, two I/O failures and then a success, send runs three times; with
        // retries = 0 the range is empty and there is no retry.
        for (attempt in 1..retries) {
            // Stops on success or on a status failure, because the server did answer; only I/O
            // failures go round again.
            if (outcome !is Failure || outcome.error is HttpStatusException) break
            outcome = send(request)
        }
        return outcome
    }

    private suspend fun send(request: ApiRequest): Item<String, HttpException> = withContext(Dispatchers.IO) {
        try {
            // Keys and values are URL-encoded as UTF-8, so a value "a b" goes out as a+b; null or
            // empty params leave the URL unchanged.
            val query = request.params?.entries?.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            val url = if (query.isNullOrEmpty()) request.url else request.url + "?" + query
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.requestMethod = request.method.name
            request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            if (request.body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(request.body.toByteArray()) }
            }
            val code = connection.responseCode
            // errorStream can be null when there is no error body, so the text falls back to an
            // empty string.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            connection.disconnect()
            if (code in 200..299) Success(text) else Failure(HttpStatusException(code, text))
        } catch (e: IOException) {
            Failure(HttpException(e))
        }
    }
}
