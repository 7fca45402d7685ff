// Stand-in for androidx.work's obfuscated Operation; T0 is its in-progress state.
package androidx.work

interface y {
    companion object {
        @JvmField
        val T0 = E.f_2()
    }
}

/** The operation succeeded. */
class x_2 : E.f_2()

/** The operation failed with [b]. */
class v_2(@JvmField val b: Throwable) : E.f_2()
