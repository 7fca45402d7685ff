package app.concurrent

import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import com.google.common.util.concurrent.ListenableFuture

object FutureFactory {
    /** A future the resolver completes through the completer it is handed; a resolver that throws fails it. */
    @JvmStatic
    fun create(resolver: k_2): ListenableFuture<Any?> {
        val future = m_2()
        try {
            resolver.attachCompleter(future.completer)
        } catch (e: Exception) {
            future.completer.setException(e)
        }
        return future
    }
}
