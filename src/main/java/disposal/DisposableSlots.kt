package disposal

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import streams.DisposableHolder

object DisposableSlots {
    /** Sets [disposable] once; a second one is disposed and reported. */
    @JvmStatic
    fun attach(holder: DisposableHolder, disposable: Disposable): Boolean = DisposableHelper.setOnce(holder, disposable)
}
