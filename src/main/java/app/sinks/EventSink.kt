package app.sinks

import app.events.EventEntry

/** Where recorded events go. */
fun interface EventSink {
    fun record(entry: EventEntry)
}
