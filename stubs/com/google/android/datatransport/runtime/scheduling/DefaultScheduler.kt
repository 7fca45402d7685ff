// Stand-in for datatransport's scheduler: no backend or job scheduler; events are kept in its
// store until an upload takes them.
package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

class DefaultScheduler {
    val store = ArrayList<Pair<TransportContext, EventInternal>>()

    companion object {
        /** The critical section of schedule(): persists the event; returns nothing. */
        @JvmStatic
        fun persistEvent(scheduler: DefaultScheduler, context: TransportContext, event: EventInternal): Any? {
            scheduler.store.add(context to event)
            return null
        }
    }
}
