package app.handlers

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

/** A message an actor closed before handling: a caller waiting on it gets the closing cause. */
class UndeliveredHandler : (Any?, Throwable?) -> Unit {
    override fun invoke(message: Any?, cause: Throwable?) {
        (message as? CompletableDeferred<*>)?.completeExceptionally(cause ?: CancellationException("Actor closed"))
    }

    companion object {
        @JvmField
        val instance = UndeliveredHandler()
    }
}
