/*
 * Robolectric tests of the sampled GPS event logger and of the shared main-thread handler.
 */
package app.analytics

import android.os.Bundle
import android.os.Looper
import app.mainthread.MainThreadHandler
import app.random.SamplingRandom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun gpsEventsAreForwardedWhenTheProcessDrawIsWithinOneInTenThousand() {
        SamplingRandom.shared.impl().setSeed(5188) // first nextDouble() is 0.00007
        val logger = GpsEventLogger(context)
        // The seed puts the process draw under the one-in-ten-thousand bar, so forwarding is on.
        assertTrue(GpsEventLogger.sampled)
        logger.logEvent(Bundle().apply { putInt("n", 1) }, "gps_fix")
        logger.logEvent(null, "screen_view")
        val logged = ShadowLog.getLogsForTag("EventLogger").map { it.msg }
        // The event with a null bundle adds no line, so only gps_fix is logged under EventLogger.
        assertEquals(1, logged.size)
        assertTrue(logged[0], logged[0].contains("gps_fix"))
    }

    @Test
    fun mainThreadHandlerKeepsAHandlerOnTheMainLooper() {
        val handler = MainThreadHandler.handlerHolder!!.handler
        assertSame(Looper.getMainLooper(), handler.looper)
        var ran = false
        handler.post { ran = true }
        // Robolectric's main looper runs posted work only once it is idled, so the flag flips
        // here.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }
}
