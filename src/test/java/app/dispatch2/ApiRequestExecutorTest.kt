/*
 * Tests that the request executor wrapped by TaggedDelegate replaces the request's own client
 * header with one built from a fixed prefix and an optional suffix, passes other headers through
 * and returns the body on a 200. It also checks how failures are sorted: 4xx answers become
 * ClientErrorException with parsed details, 5xx becomes UnexpectedResponseException, and an
 * unreachable server becomes RequestFailedException. Each test starts a LocalServer, runs call
 * against it, then inspects the recorded request headers or the Success or Failure outcome.
 */
package app.dispatch2

import app.dispatch3.Failure
import app.dispatch3.Success
import app.network2.ApiRequest
import app.network2.HttpMethod
import app.network2.RequestFailedException
import httpexec.HttpRequestExecutor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import trustapi.ClientErrorException
import trustapi.UnexpectedResponseException

class ApiRequestExecutorTest {
    /**
     * Blocks on one GET to the server's base URL plus path, using 2000 and 2000 executor timeouts
     * wrapped with the given suffix. The request carries its own client header, which must be
     * replaced, and an ordinary header A, which must pass through unchanged.
     */
    private fun call(server: LocalServer, path: String = "/x", suffix: String? = "app/2") = runBlocking {
        val executor = TaggedDelegate(HttpRequestExecutor(2000, 2000), suffix)
        executor.execute(ApiRequest(HttpMethod.GET, mapOf("X-MIRACL-CLIENT" to "old", "A" to "b"), null, null, server.baseUrl + path))
    }

    /**
     * Casts the outcome to a Failure holding a ClientErrorException and returns its details: a
     * triple of code, info and context, or null. Any other outcome throws a ClassCastException,
     * which fails the test.
     */
    private fun details(outcome: Any) = ((outcome as Failure<*, *>).error as ClientErrorException).details

    @Test
    fun clientHeaderReplacesTheRequestsAndBodyComesBack() {
        LocalServer { 200 to "{\"ok\":true}" }.use { server ->
            assertEquals("{\"ok\":true}", (call(server) as Success<*, *>).value)
            // LocalServer stores header names as the JDK server normalizes them, first letter
            // upper and the rest lower, hence the mixed-case key. The value shows the suffix
            // appended after one space.
            assertEquals("MIRACL Android SDK/1.4.0 app/2", server.requests[0]["X-miracl-client"])
            assertEquals("b", server.requests[0]["A"])
            // A suffix of only spaces gives the prefix alone, with no trailing space, as the next
            // assertion shows.
            call(server, suffix = "  ")
            assertEquals("MIRACL Android SDK/1.4.0", server.requests[1]["X-miracl-client"])
        }
    }

    @Test
    fun clientErrorBodiesAreReadInEitherLayout() {
        LocalServer {
            // The four paths cover both JSON shapes, with the fields at top level or nested under
            // error, plus a whitespace-only body and a body that is not JSON.
            when (it.requestURI.path) {
                "/flat" -> 400 to """{"code":"INVALID","info":"bad pin","context":{"n":"1"}}"""
                "/wrapped" -> 403 to """{"requestID":"r1","error":{"code":"EXPIRED","info":"late","context":null}}"""
                "/blank" -> 404 to " "
                else -> 409 to "not json"
            }
        }.use { server ->
            val flat = details(call(server, "/flat"))!!
            // In the flat layout the context object decodes to a map of strings.
            assertEquals(listOf("INVALID", "bad pin", mapOf("n" to "1")), listOf(flat.first, flat.second, flat.third))
            val wrapped = details(call(server, "/wrapped"))!!
            // In the wrapped layout the extra requestID is ignored, and a JSON null context gives
            // null.
            assertEquals(listOf("EXPIRED", "late", null), listOf(wrapped.first, wrapped.second, wrapped.third))
            // A blank body, like the non-JSON one on the next line, still yields a
            // ClientErrorException, only with null details.
            assertNull(details(call(server, "/blank")))
            assertNull(details(call(server, "/other")))
        }
    }

    @Test
    fun serverErrorsAndUnreachableServersAreOtherFailures() {
        LocalServer { 503 to "down" }.use { server ->
            assertTrue((call(server) as Failure<*, *>).error is UnexpectedResponseException)
        }
        // Closing the server before the call frees its port, so the connection fails and no HTTP
        // status is ever received.
        val closed = LocalServer { 200 to "" }.also { it.close() }
        assertTrue((call(closed) as Failure<*, *>).error is RequestFailedException)
    }
}
