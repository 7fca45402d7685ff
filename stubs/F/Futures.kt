// Stand-ins for the obfuscated future helpers in F: AsyncFunction an async function, TimeoutFuture a future
// with a time limit, ImmediateFuture a future already done with null.
package F

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface AsyncFunction {
    fun apply(input: Any?): ListenableFuture<*>
}

class TimeoutFuture(@JvmField val kind: Int, @JvmField val timeLimitMs: Long, @JvmField val future: ListenableFuture<*>, @JvmField val scheduler: Any?)

object ImmediateFuture {
    @JvmField
    val NULL_FUTURE: ListenableFuture<*> = Futures.immediateFuture(null)
}
