package dispatching

import app.dispatch.DispatcherScope
import app.events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the SDK's background blocks in its scope; a loading step's outcome goes to its callbacks. */
class Dispatcher(private val scope: CoroutineScope) {
    fun dispatch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun <T> dispatch(task: suspend (DispatcherScope) -> T): EventBus.Outcome<T> = EventBus(scope).submit(task)
}
