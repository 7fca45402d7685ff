package app.maybe

import io.reactivex.rxjava3.core.MaybeObserver

/** Observes a Maybe's single outcome. */
interface MaybeCallback : MaybeObserver<Any>
