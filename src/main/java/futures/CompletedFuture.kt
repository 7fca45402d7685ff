package futures

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A future done from the start: kind 1 failed with [value], any other kind holding it. */
class CompletedFuture(value: Any?, kind: Int) : ListenableFuture<Any?> by (
    if (kind == 1) Futures.immediateFailedFuture(value as Throwable) else Futures.immediateFuture(value)
)
