package app.delegate

/** Holds the theme's providers. */
class TypedDelegate(@JvmField val analytics: Any?, @JvmField val customerHash: Any?, @JvmField val config: Any?, @JvmField val tracker: Any?)
