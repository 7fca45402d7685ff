package app.observers

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** Hands items on to [downstream] on [worker]'s thread. */
class ItemObserver(@JvmField val downstream: Observer<Any>, @JvmField val worker: Disposable)
