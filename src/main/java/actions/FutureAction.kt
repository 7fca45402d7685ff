package actions

import java.util.concurrent.Future

/** An action on [future]; kind 9 cancels it (run when the future it feeds is cancelled). */
class FutureAction(private val future: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 9) (future as Future<*>).cancel(true)
    }
}
