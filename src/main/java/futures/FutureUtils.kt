package futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Builds the next future from a finished one's result. */
interface AsyncTransform {
	fun apply(input: Any?): ListenableFuture<*>
}

/** An already finished future: kind 1 fails with [value] (a Throwable), any other kind holds [value]. */
class ImmediateFuture(value: Any?, kind: Int) : AbstractFuture<Any?>() {
	init {
		if (kind == 1) setException(value as Throwable) else set(value)
	}
}

object FutureUtils {
	@JvmStatic
	fun <V> addCallback(future: ListenableFuture<V>, callback: FutureCallback<in V>, executor: Executor) =
		Futures.addCallback(future, callback, executor)

	/** The future as callers get it: cancelling their view leaves [future] running. */
	@JvmStatic
	fun wrap(future: ListenableFuture<*>): ListenableFuture<*> = Futures.nonCancellationPropagating(future)

	/** The future of [transform] applied to [future]'s value, run on [executor]. */
	@JvmStatic
	fun transformAsync(future: ListenableFuture<*>, transform: AsyncTransform, executor: Executor): ListenableFuture<*> {
		@Suppress("UNCHECKED_CAST")
		return Futures.transformAsync(future as ListenableFuture<Any?>, { transform.apply(it) as ListenableFuture<Any?> }, executor)
	}

	/** A view of [future] whose cancellation leaves [future] running. */
	@JvmStatic
	fun <V> nonCancellationPropagating(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)

	/** Cancelling the returned future leaves [future] running. */
	@JvmStatic
	fun <T> nonCancellable(future: ListenableFuture<T>): ListenableFuture<T> = Futures.nonCancellationPropagating(future)
}
