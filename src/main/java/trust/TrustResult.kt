package trust

/** The outcome of a trust call: a TrustSuccess or a TrustError, each with its value. */
sealed class TrustResult
