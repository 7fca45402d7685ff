package app.dispatch2

/** Four providers under the role [kind]. */
class DispatchGroup(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?, @JvmField val kind: Int)
