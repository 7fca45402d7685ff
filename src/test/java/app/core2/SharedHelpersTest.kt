/*
 * Exercises SharedHelpers' byte-string factories and decoders and its two retry helpers. Each case
 * checks the value returned, or the null or exception that marks bad input.
 */
package app.core2

import dispatch.FailureInfo
import network.ErrorCodeException
import network.HttpStatusException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retry.RetryState
import java.io.FileNotFoundException
import java.io.IOException

class SharedHelpersTest {
    /**
     * The value computeBackoffMillis returns when no retry should follow.
     */
    private val unset = -9223372036854775807L

    @Test
    fun byteStringFactories() {
        assertArrayEquals(byteArrayOf(0x0a, 0xff.toByte(), 0x3c), SharedHelpers.decodeHex("0aFf3c").data)
        // The standard alphabet with padding and a trailing newline, the URL-safe alphabet without
        // padding, and a short unpadded input all decode.
        assertArrayEquals("hello?>".toByteArray(), SharedHelpers.decodeBase64("aGVsbG8/Pg==\n")!!.data)
        assertArrayEquals("hello?>".toByteArray(), SharedHelpers.decodeBase64("aGVsbG8_Pg")!!.data)
        assertArrayEquals("hi".toByteArray(), SharedHelpers.decodeBase64("aGk")!!.data)
        val utf8 = SharedHelpers.encodeUtf8("zä")
        assertArrayEquals(byteArrayOf(0x7a, 0xc3.toByte(), 0xa4.toByte()), utf8.data)
        assertEquals("zä", utf8.utf8)
        val bytes = byteArrayOf(1, 2)
        val copy = SharedHelpers.wrapBytes(bytes)
        // Changing the source array afterwards leaves the wrapped bytes as they were.
        bytes[0] = 9
        assertArrayEquals(byteArrayOf(1, 2), copy.data)
    }

    @Test
    fun malformedInputIsRejected() {
        // Padding in mid-string gives null, and so do five characters, whose last group of one
        // cannot make a byte.
        assertNull(SharedHelpers.decodeBase64("aGVs=bG8"))
        assertNull(SharedHelpers.decodeBase64("aGVsb"))
        // Odd length and a non-hex digit throw IllegalArgumentException instead of returning null.
        for (bad in listOf("abc", "0g")) {
            try {
                SharedHelpers.decodeHex(bad)
                throw AssertionError(bad)
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun backoffGrowsAndStopsOnFatalFailures() {
        // Attempts 1, 2 and 3 wait 0, 1000 and 2000 ms, and attempt 9 is held at 5000.
        assertEquals(0L, SharedHelpers.computeBackoffMillis(FailureInfo(IOException(), 1)))
        assertEquals(2000L, SharedHelpers.computeBackoffMillis(FailureInfo(IOException(), 3)))
        assertEquals(5000L, SharedHelpers.computeBackoffMillis(FailureInfo(IOException(), 9)))
        assertEquals(unset, SharedHelpers.computeBackoffMillis(FailureInfo(FileNotFoundException(), 2)))
        val deep = IOException(IOException(ErrorCodeException(2008)))
        // Error code 2008 two causes down still stops retries, so the cause chain is searched;
        // code 2001 is retried.
        assertEquals(unset, SharedHelpers.computeBackoffMillis(FailureInfo(deep, 2)))
        assertEquals(1000L, SharedHelpers.computeBackoffMillis(FailureInfo(ErrorCodeException(2001), 2)))
    }

    @Test
    fun retryPolicyPrefersAnotherLocationThenAnotherTrack() {
        val both = RetryState(2, 0, 2, 0)
        val tracksOnly = RetryState(1, 0, 3, 1)
        // The both state turns a 404 into kind 1 for 300000 ms, and tracksOnly turns a 503 into
        // kind 2 for 60000 ms.
        val decision = SharedHelpers.retryPolicy(both, FailureInfo(HttpStatusException(404), 1))!!
        assertEquals(1, decision.kind)
        assertEquals(300000L, decision.durationMs)
        val fallback = SharedHelpers.retryPolicy(tracksOnly, FailureInfo(HttpStatusException(503), 1))!!
        assertEquals(2, fallback.kind)
        assertEquals(60000L, fallback.durationMs)
        // A 410 with this state, a 401, and a non-HTTP failure each give no decision.
        assertNull(SharedHelpers.retryPolicy(RetryState(1, 0, 2, 1), FailureInfo(HttpStatusException(410), 1)))
        assertNull(SharedHelpers.retryPolicy(both, FailureInfo(HttpStatusException(401), 1)))
        assertNull(SharedHelpers.retryPolicy(both, FailureInfo(IOException(), 1)))
    }
}
