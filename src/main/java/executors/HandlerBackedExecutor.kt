/*
 * Turns a Handler into an Executor by posting each command to it.
 */
package executors

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Runs tasks on [handler]'s thread. */
class HandlerBackedExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // post returns false when the looper is exiting, so the command is rejected instead of
        // lost.
        if (!handler.post(command)) throw RejectedExecutionException(handler.toString() + " is shutting down")
    }
}
