package app.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/** A cancellable continuation. */
interface CancellableContinuation<T> : Continuation<T> {
    fun cancel(cause: Throwable?): Boolean

    /** Resumes with [value] in the current frame when already on [dispatcher]. */
    fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: T)
}
