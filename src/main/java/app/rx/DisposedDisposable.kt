package app.rx

import io.reactivex.rxjava3.disposables.Disposable

/** The marker a disposed reference holds: already disposed, disposing it again does nothing. */
object DisposedDisposable : Disposable {
    override fun dispose() {}

    override fun isDisposed(): Boolean = true
}
