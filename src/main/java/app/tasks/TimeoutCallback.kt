package app.tasks

import app.bridge2.DeferredValue
import app.bridge2.ManagedChannel

/** A Runnable whose kind says what target is and what to do with it. */
class TimeoutCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A channel asked for a transport before it had a picker.
            13 -> ((target as DeferredValue).waiters as ManagedChannel).exitIdleMode()
        }
    }
}
