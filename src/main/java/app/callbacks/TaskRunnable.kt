package app.callbacks

import app.bridge2.ResolutionRetry

/** A task run later in a sync context; [kind] 10 resets the resolution retry backoff of [target]. */
class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 10) (target as ResolutionRetry.RetryScheduler).reset()
    }
}
