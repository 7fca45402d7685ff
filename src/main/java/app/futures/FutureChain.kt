package app.futures

import com.google.common.util.concurrent.FluentFuture
import com.google.common.util.concurrent.ListenableFuture

object FutureChain {
    /** [future] as the start of a chain of steps. */
    @JvmStatic
    fun from(future: ListenableFuture<*>): ListenableFuture<*> = FluentFuture.from(future)
}
