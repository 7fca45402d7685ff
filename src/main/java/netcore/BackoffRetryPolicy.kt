package netcore

/** Allows [maxRetries] retries; each failure grows [currentTimeout] by [backoffMultiplier]. */
class BackoffRetryPolicy(
    @JvmField var currentTimeout: Int,
    @JvmField val maxRetries: Int,
    @JvmField val backoffMultiplier: Float,
) {
    @JvmField
    var retryCount = 0
}
