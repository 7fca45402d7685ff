package app.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async as startAsync

/** The consent SDK's coroutine scope as its loaders get it: async starts a block at once, its result awaited later. */
class DispatcherScope(val scope: CoroutineScope) {
    fun <T> async(block: suspend CoroutineScope.() -> T): Async<T> = Async(scope.startAsync(block = block))

    class Async<T>(val deferred: Deferred<T>)
}
