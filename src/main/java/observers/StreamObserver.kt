package observers

import io.reactivex.rxjava3.disposables.Disposable

/** Receives a stream's subscription, items, error and completion. */
interface StreamObserver {
    fun onSubscribe(container: Disposable)

    fun onNext(value: Any?)

    fun onError(error: Throwable)

    fun onComplete()
}
