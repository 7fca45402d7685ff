// Stand-in for WorkManager's delayed work tracker: e its log tag, a the scheduler it hands
// work specs to.
package e3

import androidx.work.impl.model.WorkSpec

class a(@JvmField val a: Scheduler) {
    fun interface Scheduler {
        fun e(spec: WorkSpec)
    }

    companion object {
        @JvmField
        val e = "DelayedWorkTracker"
    }
}
