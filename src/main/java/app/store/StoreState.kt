package app.store

import java.io.Closeable
import java.util.concurrent.atomic.AtomicReference

/** A store's state: the last state it reached, and its connection, opened on first use. */
class StoreState(val stateCache: StateCache, val connectionDelegate: Lazy<Closeable>) {
    class StateCache {
        val state = AtomicReference<Any?>()

        fun update(value: Any?) = state.set(value)
    }
}
