package app.wrapper

/** Holds the flow's provider bridge. */
class WrapperHolder(@JvmField val bridge: Any?)
