package app.consent4

/**
 * The listeners of one SDK event. An event sent while none is registered is kept in [value], so
 * the next listener can pick it up.
 */
class ListenerList {
    val listeners = ArrayList<((Any?) -> Any?)?>()

    @Volatile
    var value: Any? = null

    val callbacks: ArrayList<((Any?) -> Any?)?> get() = listeners
}
