// Stand-in for a callback of package F; kind 2 completes a future's completer with
// the outcome it receives.
package F

import androidx.concurrent.futures.j_2
import app.async.Callback
import java.util.concurrent.CancellationException

class CompleterCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Callback {
    override fun onSuccess(result: Any?) {
        (target as j_2).set(result)
    }

    override fun onFailure(exception: Throwable) {
        val completer = target as j_2
        if (exception is CancellationException) completer.setCancelled() else completer.setException(exception)
    }
}
