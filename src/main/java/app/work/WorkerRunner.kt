package app.work

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import l3.o_2

/** Runs one [worker] for its [spec]; [future] gets the worker's result. */
class WorkerRunner(
    @JvmField val spec: o_2,
    @JvmField val worker: ListenableWorker,
    private val onFinished: (ListenableWorker.Result?) -> Unit = {},
) {
    @JvmField
    val future = SettableFuture<ListenableWorker.Result>()

    @JvmField
    var result: ListenableWorker.Result? = null

    fun onWorkFinished() = onFinished(result)

    companion object {
        @JvmField
        val TAG = "WorkerWrapper"
    }
}
