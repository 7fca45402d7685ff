package futures

import com.google.common.util.concurrent.AbstractFuture

/** A future that has already failed with [cause]. */
class FailedFuture(cause: Throwable, @JvmField val kind: Int) : AbstractFuture<Any?>() {
    init {
        setException(cause)
    }
}
