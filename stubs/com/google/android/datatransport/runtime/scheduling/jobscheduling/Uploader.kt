// Stand-in for datatransport's uploader: the critical sections that record failed events (recordFailedEvents) and
// dropped-event counts by reason (recordDroppedCounts).
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class Uploader {
    val failedEvents = ArrayList<Any?>()
    val droppedCounts = HashMap<Any?, Int>()

    companion object {
        @JvmStatic
        fun recordFailedEvents(uploader: Uploader, events: Iterable<*>): Any? {
            uploader.failedEvents.addAll(events)
            return null
        }

        @JvmStatic
        fun recordDroppedCounts(uploader: Uploader, counts: HashMap<*, *>): Any? {
            for ((reason, count) in counts) uploader.droppedCounts.merge(reason, count as Int, Int::plus)
            return null
        }
    }
}
