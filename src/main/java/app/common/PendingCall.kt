package app.common

/** A call whose result is set once it is known; null until then. */
class PendingCall {
    @Volatile
    var result: Any? = null
}
