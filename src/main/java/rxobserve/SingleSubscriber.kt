package rxobserve

import io.reactivex.rxjava3.disposables.Disposable

/** Receives a single's subscription, then its value or its error. */
interface SingleSubscriber<T> {
    fun onSubscribe(disposable: Disposable)

    fun onSuccess(value: T)

    fun onError(error: Throwable)
}
