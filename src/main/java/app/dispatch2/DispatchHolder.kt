package app.dispatch2

/** Two providers under the role [kind]. */
class DispatchHolder(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int)
