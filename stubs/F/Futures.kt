// Stand-ins for the obfuscated future helpers in F: AsyncFunction an async function, f_2 a future with a time
// limit, o_2 a future already done with null.
package F

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface AsyncFunction {
    fun apply(input: Any?): ListenableFuture<*>
}

class f_2(@JvmField val kind: Int, @JvmField val timeLimitMs: Long, @JvmField val future: ListenableFuture<*>, @JvmField val scheduler: Any?)

object o_2 {
    @JvmField
    val c: ListenableFuture<*> = Futures.immediateFuture(null)
}
