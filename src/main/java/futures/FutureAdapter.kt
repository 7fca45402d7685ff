/*
 * Bridges a callback-style resolver to an m_2 future: the value, failure or cancellation of a
 * fresh completer's future is copied onto the returned future.
 */
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.m_2
import com.google.common.util.concurrent.MoreExecutors

/** A future that [resolver]'s completer resolves. */
object FutureAdapter {
    @JvmStatic
    fun getFuture(resolver: CallbackToFutureAdapter.Resolver<Any?>): m_2 {
        val future = m_2()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        completer.future.addListener({
            try {
                // get does not block here because the listener runs only once the future is done;
                // the ExecutionException is unwrapped so callers see the original cause.
                future.completer.set(completer.future.get())
            } catch (e: java.util.concurrent.ExecutionException) {
                future.completer.setException(e.cause)
            } catch (e: java.util.concurrent.CancellationException) {
                future.completer.setCancelled()
            }
        }, MoreExecutors.directExecutor())
        resolver.attachCompleter(completer)
        return future
    }
}
