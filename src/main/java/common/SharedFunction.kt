package common

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** A function or provider over [a] and [b]; [kind] picks the role. */
open class SharedFunction(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Function<Any, Observable<Any>> {
    open fun get(): Any? = (a as LazyProvider).get()

    override fun apply(t: Any): Observable<Any> = Observable.just(t)
}
