package sessions

/** Updates the scope's session from an event; [options] are the Sentry options. */
class SessionUpdater(@JvmField val options: Any?)
