package app.events

/**
 * What happens to sent app events by the reply's status: accepted ones are done, ones refused for
 * load are put back for the next upload (up to five times in a row), any other code drops them.
 */
object EventRetryPolicy {
    /** Accepted: nothing is kept. */
    @JvmField
    val droppedCodes: Set<Int?> = setOf(200, 202)

    /** Throttled or unavailable: the events are tried again. */
    @JvmField
    val retryCodes: Set<Int?> = setOf(429, 503, 504)

    @JvmField
    var retryCount = 0

    private val pending = ArrayList<Any?>()

    @JvmStatic
    fun pendingEvents(): MutableList<Any?> = pending
}
