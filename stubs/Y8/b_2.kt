// Stand-in for RxJava's obfuscated and-then operator: a completable (a) followed by an observable (b).
package Y8

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

class b_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Observable<Any>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: Observer<in Any>) {
        Completable.wrap(a as CompletableSource).andThen(b as ObservableSource<Any>).subscribe(observer)
    }
}
