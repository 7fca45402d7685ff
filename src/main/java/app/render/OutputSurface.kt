package app.render

import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A surface a processor draws into; its close listener is told when the consumer closes it. */
class OutputSurface(private val surface: Surface) {
    private var closeListener: Pair<Executor, Consumer<Any?>>? = null

    fun getSurface(executor: Executor, listener: Consumer<Any?>): Surface {
        closeListener = executor to listener
        return surface
    }

    fun close() {
        val (executor, listener) = closeListener ?: return
        closeListener = null
        executor.execute { listener.accept(this) }
    }
}
