package callbacks

/** What an event is about. */
class DispatchInfo(@JvmField val name: String)
