package futures

import androidx.concurrent.futures.j_2
import com.google.common.util.concurrent.FutureCallback
import java.util.concurrent.CancellationException

/** Kind 1: passes a future's outcome to [completer]; a cancellation cancels it. */
class CompleterCallback(private val completer: j_2, private val kind: Int) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        completer.set(result)
    }

    override fun onFailure(t: Throwable) {
        if (t is CancellationException) completer.setCancelled() else completer.setException(t)
    }
}
