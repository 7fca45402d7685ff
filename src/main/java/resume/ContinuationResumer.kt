/*
 * Resumes a continuation directly with a successful value through resumeWith.
 */
package resume

import kotlin.coroutines.Continuation

/** Starts an intercepted continuation. */
object ContinuationResumer {
    @JvmStatic
    fun <T> resumeCancellable(value: T, continuation: Continuation<T>) = continuation.resumeWith(Result.success(value))
}
