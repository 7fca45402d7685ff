package app.callbacks

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/**
 * A request for a surface of [resolution]: the producer provides one and is told, through its
 * release listener, when the consumer no longer uses it; a cancelled request tells its cancel
 * listeners (and takes no surface).
 */
open class PendingSurface(@JvmField val resolution: Size) {
    private val cancelListeners = ArrayList<Pair<Executor, Runnable>>()
    private var releaseListener: Pair<Executor, Consumer<Any?>>? = null

    var surface: Surface? = null
        private set
    var cancelled = false
        private set

    fun addCancelListener(executor: Executor, listener: Runnable) {
        if (cancelled) executor.execute(listener) else cancelListeners.add(executor to listener)
    }

    fun provideSurface(surface: Surface, executor: Executor, listener: Consumer<Any?>) {
        check(this.surface == null) { "A surface was already provided." }
        if (cancelled) {
            executor.execute { listener.accept(surface) }
            return
        }
        this.surface = surface
        releaseListener = executor to listener
    }

    fun cancel() {
        if (cancelled) return
        cancelled = true
        cancelListeners.forEach { (executor, listener) -> executor.execute(listener) }
        releaseSurface()
    }

    /** The consumer is done with the surface: its producer may release it. */
    fun releaseSurface() {
        val (executor, listener) = releaseListener ?: return
        releaseListener = null
        executor.execute { listener.accept(surface) }
    }
}
