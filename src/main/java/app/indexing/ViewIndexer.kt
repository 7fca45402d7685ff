/*
 * Queues indexing work on the executor. start and onTree wrap their input in DispatchTasks, and
 * submit uploads a request and then records that request's tree hash.
 */
package app.indexing

import android.os.Bundle
import app.callbacks.DispatchTask
import java.util.Timer
import java.util.concurrent.Executor

/** Sends the app's view tree for indexing while it changes; [executor] runs the checks. */
class ViewIndexer(private val executor: Executor, private val uploader: (Bundle) -> Unit) {
    @JvmField
    var timer: Timer? = null

    @JvmField
    var lastTreeHash: String? = null

    fun start(task: IndexingTask) = executor.execute(DispatchTask(this, task, 19))

    fun onTree(tree: String) = executor.execute(DispatchTask(tree, this, 20))

    fun submit(request: Bundle, treeHash: String?) {
        uploader(request)
        // This is set after the upload, so the stored hash belongs to the last tree that was sent.
        lastTreeHash = treeHash
    }

    companion object {
        @JvmField
        val TAG: String = ViewIndexer::class.java.canonicalName!!
    }
}
