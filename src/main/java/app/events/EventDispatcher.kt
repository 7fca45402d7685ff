package app.events

import app.sinks.EventSink

/** Hands events to its [sink]. */
class EventDispatcher(val sink: EventSink)
