package sessionevents

/** Something that happened in a signing session. */
open class SessionEvent(@JvmField val name: String)
