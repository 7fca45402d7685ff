// Stand-ins for kotlinx.coroutines internals of package K9: a continuation resumed without
// dispatch, the dispatcher it names, and the coroutine exception handler.
package K9

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

open class O_2

class g(private val continuation: Continuation<Any?>) {
    fun B(dispatcher: O_2, value: Any?) = continuation.resumeWith(Result.success(value))
}

object x_2 {
    @JvmStatic
    fun l(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
        } else {
            Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, exception) }
        }
    }
}
