package app.sync

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Released once; waiters go on then. */
class Signal {
    private val latch = CountDownLatch(1)

    fun release() = latch.countDown()

    fun await(timeoutMs: Long): Boolean = latch.await(timeoutMs, TimeUnit.MILLISECONDS)
}
