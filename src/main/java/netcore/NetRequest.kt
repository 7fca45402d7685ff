package netcore

/** A request to [url]; its timeout is the retry policy's current one. */
class NetRequest(
    @JvmField val url: String,
    @JvmField val retryPolicy: BackoffRetryPolicy,
    private val retryServerErrors: Boolean = false,
    private val retryConnectionErrors: Boolean = false,
) {
    @JvmField
    var cacheEntry: CacheEntry? = null

    /** The retry and give-up markers, in order. */
    @JvmField
    val markers = ArrayList<String>()

    val timeoutMs: Int
        get() = retryPolicy.currentTimeout

    fun shouldRetryServerErrors() = retryServerErrors

    fun shouldRetryConnectionErrors() = retryConnectionErrors

    fun addMarker(marker: String) {
        markers.add(marker)
    }

    override fun toString() = url
}
