/*
 * Pairs a WorkSpec with the worker that runs it, an empty settable future and a result slot;
 * onWorkFinished hands whatever result holds to onFinished, which does nothing by default.
 */
package app.work

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.model.WorkSpec

/** Runs one [worker] for its [spec]; [future] gets the worker's result. */
class WorkerRunner(
    @JvmField val spec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    private val onFinished: (ListenableWorker.Result?) -> Unit = {},
) {
    @JvmField
    val future = SettableFuture<ListenableWorker.Result>()

    @JvmField
    var result: ListenableWorker.Result? = null

    // Passes null unless result was set before this call.
    fun onWorkFinished() = onFinished(result)

    companion object {
        @JvmField
        val TAG = "WorkerWrapper"
    }
}
