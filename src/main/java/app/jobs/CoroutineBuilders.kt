package app.jobs

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object CoroutineBuilders {
    /** Starts [block] in [scope]; a null context or start takes the defaults ([mask] marks which were left out). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** Runs [block] to its end on the calling thread and returns its result. */
    @JvmStatic
    fun blockOn(block: suspend CoroutineScope.() -> Any?): Any? = runBlocking(block = block)
}
