package futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureUtils {
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback<Any?>, executor: Executor) {
        @Suppress("UNCHECKED_CAST")
        Futures.addCallback(future as ListenableFuture<Any?>, callback, executor)
    }

    /** Cancelling the returned future leaves [future] running. */
    @JvmStatic
    fun <T> nonCancellable(future: ListenableFuture<T>): ListenableFuture<T> =
        Futures.nonCancellationPropagating(future)
}
