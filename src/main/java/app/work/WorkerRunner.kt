package app.work

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import l3.o_2

/** Runs one [worker] for its [spec]; [future] gets the worker's result. */
class WorkerRunner(@JvmField val spec: o_2, @JvmField val worker: ListenableWorker) {
    @JvmField
    val future = SettableFuture<ListenableWorker.Result>()

    companion object {
        @JvmField
        val TAG = "WorkerWrapper"
    }
}
