package app.events

/** One recorded event: its name and when it happened. */
class EventEntry(val name: String, val timestamp: Long = System.currentTimeMillis())
