/*
 * Forwards every call to one future that has already failed with the given error, so get throws it
 * wrapped in an ExecutionException.
 */
package app.futures

import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A future already failed with [error]. */
class ErrorFuture(error: Throwable, @JvmField val kind: Int) : ForwardingListenableFuture<Any?>() {
    private val failed: ListenableFuture<Any?> = Futures.immediateFailedFuture(error)

    override fun delegate(): ListenableFuture<Any?> = failed
}
