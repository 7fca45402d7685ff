package app.rxbridge

import app.coroutines.Coroutine
import io.reactivex.rxjava3.functions.Cancellable

/** Cancels [coroutine] when the subscriber goes away. */
class JobCancellable(private val coroutine: Coroutine) : Cancellable {
    override fun cancel() = coroutine.cancel()
}
