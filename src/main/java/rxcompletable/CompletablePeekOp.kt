/*
 * Taps a source's signals with side-effect callbacks and leaves the signals unchanged, once per
 * subscription.
 */
package rxcompletable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable

/** Runs the callbacks around [source]'s subscription, error, completion and termination. */
class CompletablePeekOp(
    private val source: CompletableSource,
    private val onSubscribe: Consumer<in Disposable>,
    private val onError: Consumer<in Throwable>,
    private val onComplete: Action,
    private val onTerminate: Action,
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        // The order matters: doOnTerminate is applied last, so onTerminate runs after onError or
        // onComplete, and before the observer sees that same signal.
        wrap(source).doOnSubscribe(onSubscribe).doOnError(onError).doOnComplete(onComplete)
            .doOnTerminate(onTerminate).subscribe(observer)
    }
}
