package callbacks

/** Where dispatched events come from: listeners are told its [key]. */
class DispatchSource(@JvmField val key: Any?)
