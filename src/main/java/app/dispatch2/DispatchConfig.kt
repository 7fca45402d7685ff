package app.dispatch2

/** Four providers handed on together. */
class DispatchConfig(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)
