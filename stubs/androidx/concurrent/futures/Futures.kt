// Stand-ins for androidx.concurrent.futures' callback-to-future adapter: m_2 the future that a
// completer j_2 resolves, and k_2 the resolver that is handed the completer.
package androidx.concurrent.futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor

/** A future resolved only through its completer; [b] is the future that holds the outcome. */
class m_2 private constructor(@JvmField val b: SettableFuture<Any?>) : ListenableFuture<Any?> by b {
    constructor() : this(SettableFuture.create())

    @JvmField
    val completer = j_2(this)
}

class j_2(private val future: m_2) {
    /** Runs [listener] on [executor] if the future is cancelled. */
    fun addCancellationListener(listener: Runnable, executor: Executor) {
        future.addListener({ if (future.isCancelled) listener.run() }, executor)
    }

    fun set(value: Any?): Boolean = future.b.set(value)

    fun setCancelled(): Boolean = future.b.cancel(false)

    fun setException(failure: Throwable?): Boolean = future.b.setException(failure ?: NullPointerException())
}

/** Attaches a completer to the work that resolves its future. */
interface k_2 {
    fun attachCompleter(completer: j_2): Any?
}
