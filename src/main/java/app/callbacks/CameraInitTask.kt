/*
 * Runs a camera runtime's one-time initialisation and reports the outcome to two futures.
 */
package app.callbacks

import android.content.Context
import androidx.concurrent.futures.j_2
import java.util.concurrent.Executor

/** Kind 1: initialises [runtime] for [context], then completes [completer] (and the runtime's own future). */
class CameraInitTask(
    private val runtime: CameraRuntime,
    private val context: Context,
    private val executor: Executor,
    private val kind: Int,
    private val completer: j_2,
    private val startedAt: Long,
) : Runnable {
    override fun run() {
        try {
            runtime.initialize(context, startedAt)
            completer.set(null)
            runtime.initFuture.completer.set(runtime)
        } catch (e: RuntimeException) {
            completer.setException(e)
            runtime.initFuture.completer.setException(e)
        }
    }
}
