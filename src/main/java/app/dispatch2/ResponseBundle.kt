package app.dispatch2

/** A reply's headers with its parsed body. */
class ResponseBundle(@JvmField val headers: Any?, @JvmField val body: Any?, @JvmField val kind: Int)
