// Stand-ins for RxJava's obfuscated completable operators: b_2 on-error-complete (c is its predicate),
// n_2 peek (source and callbacks).
package V8

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

class b_2(@JvmField val a: Any?, @JvmField val c: Any?, @JvmField val kind: Int) : Completable() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: CompletableObserver) {
        wrap(a as CompletableSource).onErrorComplete(c as Predicate<in Throwable>).subscribe(observer)
    }
}

/** Peek: b on subscribe, c on error, d on complete, e on terminate. */
class n_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : Completable() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: CompletableObserver) {
        wrap(a as CompletableSource).doOnSubscribe(b as Consumer<in Disposable>).doOnError(c as Consumer<in Throwable>)
            .doOnComplete(d as Action).doOnTerminate(e as Action).subscribe(observer)
    }
}
