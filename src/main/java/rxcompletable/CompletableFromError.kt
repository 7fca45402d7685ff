package rxcompletable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable

/** Signals [error] to each subscriber; [kind] 1 is this role. */
class CompletableFromError(private val error: Throwable, private val kind: Int) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        EmptyDisposable.error(error, observer)
    }
}
