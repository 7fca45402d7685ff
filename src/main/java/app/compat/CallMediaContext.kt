package app.compat

/** A listener registered with a ListenerTracker. */
interface CallMediaContext
