package dispatching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the SDK's background blocks in its scope. */
class Dispatcher(private val scope: CoroutineScope) {
    fun dispatch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
