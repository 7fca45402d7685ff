// Stand-ins for an obfuscated action dispatcher of package Ba: a dispatcher that collects
// entries and hands actions to its handler, a batch message, and a dispatch callback.
package Ba

import za.G0_2

open class e_2(@JvmField val b: Handler) {
    fun interface Handler {
        fun onAction(action: G0_2)
    }

    @JvmField
    val d = ArrayList<Any?>()

    @JvmField
    var f = true

    @JvmField
    var c = true

    open fun b() {}

    open fun c() {}
}

class b_2(@JvmField val a: Collection<*>, @JvmField val b: c_2?, @JvmField val c: List<G0_2?>)

fun interface c_2 {
    fun onDispatch()
}
