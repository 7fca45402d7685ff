package retry

/** Drop the failing [kind] (1: location, 2: track) for [durationMs]. */
class RetryDecision(@JvmField val kind: Int, @JvmField val durationMs: Long)
