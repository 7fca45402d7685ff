package app.bridge3

import io.reactivex.rxjava3.functions.Predicate

/** Decides which upload errors of [task] end the step quietly: all of them. */
class F_2(@JvmField val task: r5.n_2) : Predicate<Throwable> {
    override fun test(t: Throwable) = true
}
