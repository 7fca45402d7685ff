package trust

/** The outcome of a MIRACL Trust call: [TrustSuccess] or [TrustError]. */
abstract class TrustResult
