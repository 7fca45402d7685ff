package app.reactive

import io.reactivex.rxjava3.functions.Cancellable

/** Receives a flow's values, its end or its error; [setCancellable] says how to stop the source. */
interface FlowEmitter {
    fun onNext(value: Any?)

    fun onError(error: Throwable)

    fun onComplete()

    fun setCancellable(cancellable: Cancellable)
}
