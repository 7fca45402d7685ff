// Stand-in for WorkManager's delayed work tracker: TAG its log tag, scheduler the scheduler it hands
// work specs to.
package androidx.work.impl.background.greedy

import androidx.work.impl.model.WorkSpec

class DelayedWorkTracker(@JvmField val scheduler: Scheduler) {
    fun interface Scheduler {
        fun schedule(spec: WorkSpec)
    }

    companion object {
        @JvmField
        val TAG = "DelayedWorkTracker"
    }
}
