// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter: a resolver is handed a completer that sets a future.
package androidx.concurrent.futures

import com.google.common.util.concurrent.SettableFuture

object CallbackToFutureAdapter {
    fun interface Resolver<T> {
        fun attachCompleter(completer: Completer<T>): Any?
    }

    class Completer<T> {
        @JvmField
        val future: SettableFuture<T?> = SettableFuture.create()

        fun set(value: T?): Boolean = future.set(value)
    }
}
