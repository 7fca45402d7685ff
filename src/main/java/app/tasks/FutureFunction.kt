package app.tasks

import app.futures.TimeoutFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object FutureFunction {
    /** The wait's future, failed with a TimeoutException once its time is up. */
    @JvmStatic
    fun toFuture(wait: TimeoutFuture): ListenableFuture<Any?> =
        Futures.withTimeout(wait.future, wait.timeoutMillis, TimeUnit.MILLISECONDS, Executors.newSingleThreadScheduledExecutor())
}
