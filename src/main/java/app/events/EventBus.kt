package app.events

import app.dispatch.DispatcherScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Runs the consent SDK's loading steps in the background (submit/dispatch) and hands their outcome to
 * callbacks through [main]; a plain task is run through [main] at once.
 */
class EventBus(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val main: (() -> Unit) -> Unit = { it() },
) {
    fun <T> submit(task: suspend (DispatcherScope) -> T): Outcome<T> =
        Outcome(scope.async { task(DispatcherScope(this)) }, main)

    fun <T> dispatch(task: suspend (DispatcherScope) -> T): Outcome<T> = submit(task)

    fun dispatch(task: () -> Any?) = main { task() }

    /** A step's outcome: each callback runs once the step ends, on success or on failure. */
    class Outcome<T>(private val deferred: Deferred<T>, private val main: (() -> Unit) -> Unit) {
        @OptIn(ExperimentalCoroutinesApi::class)
        fun onSuccess(callback: (T) -> Any?) = apply {
            deferred.invokeOnCompletion { if (it == null) main { callback(deferred.getCompleted()) } }
        }

        fun onFailure(callback: (Throwable) -> Any?) = apply {
            deferred.invokeOnCompletion { if (it != null) main { callback(it) } }
        }
    }
}
