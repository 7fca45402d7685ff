// Stand-ins for the obfuscated observer interfaces of N8: b_2 completable, k_2 single (a = onSubscribe).
package N8

import io.reactivex.rxjava3.disposables.Disposable

interface b_2 {
    fun a(d: Disposable)
    fun onComplete()
    fun onError(e: Throwable)
}

interface k_2 {
    fun a(d: Disposable)
    fun onSuccess(o: Any?)
    fun onError(e: Throwable)
}
