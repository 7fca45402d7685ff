package rxmixed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/** Subscribes [next] once [first] completes; an error of [first] ends the stream. */
class AndThenObservable<R : Any>(
    private val first: CompletableSource,
    private val next: ObservableSource<R>,
    private val kind: Int,
) : Observable<R>() {
    override fun subscribeActual(observer: Observer<in R>) {
        Completable.wrap(first).andThen(next).subscribe(observer)
    }
}
