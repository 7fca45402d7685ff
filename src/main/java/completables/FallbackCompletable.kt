package completables

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/** Kind 2: an error of [source] continues with the completable that [fallback] makes from it. */
class FallbackCompletable(
    private val source: CompletableSource,
    private val fallback: Function<in Throwable, out CompletableSource>,
    private val kind: Int,
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        wrap(source).onErrorResumeNext(fallback).subscribe(observer)
    }
}
