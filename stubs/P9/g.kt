// Stand-in for kotlinx.coroutines' limited-parallelism dispatcher (package P9): queues tasks that
// a worker runnable takes one by one (I0) on the underlying dispatcher d.
package P9

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class g(@JvmField val d: CoroutineDispatcher) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
    }

    fun I0(): Runnable? = queue.poll()
}
