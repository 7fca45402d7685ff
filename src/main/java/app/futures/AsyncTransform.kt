package app.futures

import com.google.common.util.concurrent.ListenableFuture

/** Turns a result into the future of the next step. */
fun interface AsyncTransform<I, O> {
    fun apply(input: I): ListenableFuture<*>
}
