package app.dispatch

/** An update waiting for its session, which [holder] makes on first use. */
class PendingUpdate(@JvmField val holder: Lazy<UpdateSession>)
