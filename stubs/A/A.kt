// Stand-ins for small obfuscated helpers of package A: string concatenation, a cancellable
// future holder, and a holder of a success callback.
package A

import java.util.concurrent.Future

object H_2 {
    @JvmStatic
    fun o(a: String?, b: String?, c: String?): String = a + b + c
}

/** Holds the scheduled future of a hedge; [b] is set once it is cancelled. */
class e_2(private val lock: Any) {
    @JvmField
    var b = false

    @JvmField
    var future: Future<*>? = null

    fun o(future: Future<*>?) {
        synchronized(lock) {
            if (!b) this.future = future
        }
    }
}

class t0_2(@JvmField val c: Any?)
