package concurrent

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

/** Makes a future that a [Resolver] completes through the completer it is handed. */
object FutureAdapters {
    fun interface Resolver {
        /** Returns a tag that describes the future. */
        fun attach(completer: SettableFuture<Any?>): Any?
    }

    @JvmStatic
    fun createFuture(resolver: Resolver): ListenableFuture<Any?> {
        val future = SettableFuture.create<Any?>()
        try {
            resolver.attach(future)
        } catch (e: Exception) {
            future.setException(e)
        }
        return future
    }
}
