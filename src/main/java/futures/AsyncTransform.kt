package futures

import com.google.common.util.concurrent.ListenableFuture

/** Turns a future's value into a new future. */
interface AsyncTransform {
    fun apply(input: Any?): ListenableFuture<*>
}
