package app.bridge2

import app.tasks.DispatchTask

/** Kind 2: a DNS lookup (the kind 11 [task]) has finished; the resolution may start another. */
class DeferredResolve(@JvmField val kind: Int, @JvmField val task: DispatchTask, @JvmField val succeeded: Boolean) : Runnable {
    override fun run() {
        if (kind == 2) (task.target as DnsResolution).resolving = false
    }
}
