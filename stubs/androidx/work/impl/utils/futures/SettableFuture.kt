// Stand-in for WorkManager's SettableFuture, on Guava's AbstractFuture.
package androidx.work.impl.utils.futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture

/**
 * This stub is made with its public constructor, while WorkManager's SettableFuture has a private
 * constructor and is made with create().
 */
class SettableFuture<V> : AbstractFuture<V>() {
    public override fun set(value: V): Boolean = super.set(value)

    public override fun setException(failure: Throwable): Boolean = super.setException(failure)

    public override fun setFuture(future: ListenableFuture<out V>): Boolean = super.setFuture(future)
}
