package app.bridge2

import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit

/** Exponential backoff: 1 s first, 1.6 times longer each time up to 2 min, with 20% jitter. */
class BackoffPolicy private constructor() {
    private var nextNanos = TimeUnit.SECONDS.toNanos(1)

    fun nextBackoffNanos(): Long {
        val current = nextNanos
        nextNanos = minOf((current * 1.6).toLong(), TimeUnit.MINUTES.toNanos(2))
        return current + (current * 0.2 * ThreadLocalRandom.current().nextDouble(-1.0, 1.0)).toLong()
    }

    companion object {
        @JvmStatic
        fun create() = BackoffPolicy()
    }
}
