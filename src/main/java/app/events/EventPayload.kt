package app.events

/** An event's payload. */
interface EventPayload
