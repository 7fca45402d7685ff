package observers

import io.reactivex.rxjava3.disposables.Disposable

/** An observer of a stream of values, shaped like RxJava's Observer but taking nulls. */
interface StreamObserver {
    fun onSubscribe(disposable: Disposable)

    fun onNext(o1: Any?)

    fun onError(e: Throwable?)

    fun onComplete()
}
