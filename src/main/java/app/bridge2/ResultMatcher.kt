package app.bridge2

object ResultMatcher {
    /**
     * The transport a pick yields: the picked transport itself, or for a failed pick a failing
     * transport unless the request waits for ready. Null leaves the request to the fallback.
     */
    @JvmStatic
    fun match(result: Any?, waitForReady: Boolean): ClientTransport? = when {
        result is ClientTransport -> result
        result is Throwable && !waitForReady -> ClientTransport(result)
        else -> null
    }
}
