package sessionevents

/** An event with the tag of the session it came from. */
class TaggedSessionEvent(@JvmField val event: SessionEvent, @JvmField val tag: Any?)
