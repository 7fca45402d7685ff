package app.bridge3

/** Holds one value [a] (for a subtitle, its cues) and provides it. */
class Y_2(@JvmField val a: Any?) {
    fun get(): Any? = a
}
