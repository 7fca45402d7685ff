package app.bridge2

import app.rpc.SyncContext
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Refreshes a name resolver again, with backoff, after a result the channel could not use. */
class ResolutionRetry(@JvmField val scheduler: RetryScheduler, private val refresh: Runnable) {
    fun refresh() = refresh.run()

    /** Schedules retries in [syncContext] with growing delays; reset starts the delays over. */
    class RetryScheduler(@JvmField val syncContext: SyncContext, private val executor: ScheduledExecutorService) {
        private var policy: BackoffPolicy? = null
        private var pending: SyncContext.ScheduledHandle? = null

        fun schedule(task: Runnable) {
            val backoff = policy ?: BackoffPolicy.create().also { policy = it }
            pending?.cancel()
            pending = syncContext.schedule(executor, task, backoff.nextBackoffNanos(), TimeUnit.NANOSECONDS)
        }

        fun reset() {
            pending?.cancel()
            pending = null
            policy = null
        }
    }

    companion object {
        /** The attribute under which a resolution result carries its [ManagedServiceHolder]. */
        @JvmField
        val KEY = Any()
    }
}

class ManagedServiceHolder(@JvmField val retry: ResolutionRetry)
