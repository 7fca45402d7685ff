/*
 * Tests TaggedDelegate wrapped around an HttpStack as a network layer that performs NetRequest
 * objects, with LocalServer answering. It checks that a cache entry adds conditional headers and
 * that a 304 returns the cached body. It also checks how BackoffRetryPolicy drives retries: 5xx
 * answers retry only when the request allows it, 401 retries until the retries run out, and other
 * 4xx answers and refused connections fail at once. Each attempt leaves a marker string with its
 * timeout on the request, which the tests compare.
 */
package app.dispatch2

import httpstack.HttpStack
import netcore.AuthFailure
import netcore.BackoffRetryPolicy
import netcore.CacheEntry
import netcore.ClientFailure
import netcore.NetRequest
import netcore.NoConnectionFailure
import netcore.ServerFailure
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VolleyNetworkTest {
    private val network = TaggedDelegate(HttpStack())

    /**
     * Runs the request and returns the exception it throws; a normal return fails the test. The
     * throw after fail is never reached, since fail throws, but it gives the function an end with
     * no return value.
     */
    private fun failure(request: NetRequest): Exception {
        try {
            network.performRequest(request)
        } catch (e: Exception) {
            return e
        }
        fail("no failure")
        throw AssertionError()
    }

    @Test
    fun cacheValidatorsAreSentAndNotModifiedGivesTheCachedBody() {
        // Answers 200 to a request without If-None-Match and 304 to one that has it.
        LocalServer { if (it.requestHeaders.getFirst("If-None-Match") == null) 200 to "fresh" else 304 to "" }.use { server ->
            val plain = network.performRequest(NetRequest(server.baseUrl, BackoffRetryPolicy(2500, 1, 1f)))
            assertEquals(200, plain.statusCode)
            assertEquals("fresh", String(plain.data!!))

            val cached = NetRequest(server.baseUrl, BackoffRetryPolicy(2500, 1, 1f))
            // Cache entry with body old, an etag and a last-modified time in epoch milliseconds.
            // The last two are sent as If-None-Match and If-Modified-Since, the time formatted as
            // an HTTP date.
            cached.cacheEntry = CacheEntry("old".toByteArray(), "\"v1\"", 1_000_000_000_000L)
            val response = network.performRequest(cached)
            assertEquals(304, response.statusCode)
            assertTrue(response.notModified)
            // The 304 carries no body of its own, so the returned data is the cache entry's.
            assertArrayEquals("old".toByteArray(), response.data)
            assertEquals("\"v1\"", server.requests[1]["If-none-match"])
            assertEquals("Sun, 09 Sep 2001 01:46:40 GMT", server.requests[1]["If-modified-since"])
        }
    }

    @Test
    fun serverErrorsRetryByThePolicyThenGiveUp() {
        LocalServer { 503 to "busy" }.use { server ->
            val request = NetRequest(server.baseUrl, BackoffRetryPolicy(2500, 1, 1f), retryServerErrors = true)
            assertTrue(failure(request) is ServerFailure)
            assertEquals(2, server.requests.size)
            assertEquals(listOf("server-retry [timeout=2500]", "server-timeout-giveup [timeout=5000]"), request.markers)

            val noRetry = NetRequest(server.baseUrl, BackoffRetryPolicy(2500, 1, 1f))
            assertTrue(failure(noRetry) is ServerFailure)
            // Without retryServerErrors the 503 fails on the first try, adding exactly one request
            // for three in total.
            assertEquals(3, server.requests.size)
        }
    }

    @Test
    fun authFailuresRetryWhileOtherClientErrorsAndLostConnectionsDoNot() {
        LocalServer { if (it.requestURI.path == "/auth") 401 to "who" else 404 to "none" }.use { server ->
            val auth = NetRequest(server.baseUrl + "/auth", BackoffRetryPolicy(100, 2, 0f))
            assertTrue(failure(auth) is AuthFailure)
            assertEquals(listOf("auth-retry [timeout=100]", "auth-retry [timeout=100]", "auth-timeout-giveup [timeout=100]"), auth.markers)
            assertTrue(failure(NetRequest(server.baseUrl + "/x", BackoffRetryPolicy(100, 2, 0f))) is ClientFailure)
            // Three auth attempts plus one for /x, so the 404 was not retried.
            assertEquals(4, server.requests.size)
        }
        val closed = LocalServer { 200 to "" }.also { it.close() }
        // The closed server refuses the connection, which surfaces as NoConnectionFailure.
        assertTrue(failure(NetRequest(closed.baseUrl, BackoffRetryPolicy(100, 2, 0f))) is NoConnectionFailure)
    }
}
