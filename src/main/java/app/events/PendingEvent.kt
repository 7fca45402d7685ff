package app.events

/** An event a transport hands on to its handler. */
class PendingEvent
