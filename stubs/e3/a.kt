// Stand-in for WorkManager's delayed work tracker: e its log tag, a the scheduler it hands
// work specs to.
package e3

import l3.o_2

class a(@JvmField val a: Scheduler) {
    fun interface Scheduler {
        fun e(spec: o_2)
    }

    companion object {
        @JvmField
        val e = "DelayedWorkTracker"
    }
}
