/*
 * Checks AvcTimer and the window size helpers. The timer is given one RxJava TestScheduler for
 * both schedulers, so time moves only when the test advances it. The tablet check uses screen
 * qualifiers of 800 by 1280 dp and then switches to landscape.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.viewmodel.util

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaptureUtilTest {
    @Test
    fun avcTimerFiresEachStartAndCancelStopsAllPendingOnly() {
        val scheduler = TestScheduler()
        val timer = AvcTimer(SchedulersProvider(scheduler, scheduler))
        var fired = 0
        timer.start(500) { fired++ }
        timer.start(1000) { fired++ }
        // At 600 ms only the 500 ms start has fired; cancel then drops the pending 1000 ms one,
        // and a start made after cancel still fires, giving 2.
        scheduler.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        assertEquals(1, fired)
        timer.cancel()
        timer.start(100) { fired++ }
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(2, fired)
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun tabletIsMediumWidthExpandedHeight() {
        assertTrue(isTabletDisplay(getWindowSizeClass(RuntimeEnvironment.getApplication())))
        // In landscape the size class no longer matches, so the same screen is not reported as a
        // tablet.
        RuntimeEnvironment.setQualifiers("+land")
        assertFalse(isTabletDisplay(getWindowSizeClass(RuntimeEnvironment.getApplication())))
    }
}
