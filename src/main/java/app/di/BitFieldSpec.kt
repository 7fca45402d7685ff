package app.di

/** A provider [source] under the role [kind]. */
class BitFieldSpec(@JvmField val source: Any?, @JvmField val kind: Int)
