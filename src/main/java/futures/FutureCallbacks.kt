/*
 * Attaches a FutureCallback to a future of any element type by casting it to
 * ListenableFuture<Any?> and delegating to Guava's Futures.addCallback.
 */
package futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureCallbacks {
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback<Any?>, executor: Executor) {
        // The callback accepts Any?, so every value fits it.
        @Suppress("UNCHECKED_CAST")
        Futures.addCallback(future as ListenableFuture<Any?>, callback, executor)
    }
}
