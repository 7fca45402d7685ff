package app.tasks

import app.bridge2.CallbackTask
import app.bridge2.DeferredValue
import app.bridge2.ManagedChannel
import app.bridge2.ResolutionRetry

/** A Runnable whose kind says what target is and what to do with it. */
class TimeoutCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A channel asked for a transport before it had a picker.
            13 -> ((target as DeferredValue).waiters as ManagedChannel).exitIdleMode()
            // A resolve step finished: its callback runs on the client executor.
            15 -> (target as CallbackTask).callback.run()
            // A retry's backoff ran out: the resolver looks again.
            // A listener's removal, posted to its owner's executor, runs there.
            20 -> (target as DispatchTask).let { DispatchTask(it.target, 18, it.payload, false).run() }
            21 -> (target as ResolutionRetry).refresh()
        }
    }
}
