/*
 * A Completable that completes each subscriber at once, shared as a single instance.
 */
package rxcompletable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable

class CompleteNow private constructor() : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        // Gives the observer an already disposed disposable, then calls onComplete.
        EmptyDisposable.complete(observer)
    }

    companion object {
        @JvmField
        val INSTANCE = CompleteNow()
    }
}
