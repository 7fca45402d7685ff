// Stand-in for WorkManager's SettableFuture: a ListenableFuture completed by set or setException.
package androidx.work.impl.utils.futures

import com.google.common.util.concurrent.AbstractFuture

class SettableFuture<V> : AbstractFuture<V>() {
    public override fun set(value: V): Boolean = super.set(value)

    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
}
