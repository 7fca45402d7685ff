package hostedflow

import io.reactivex.rxjava3.functions.Predicate

/** Lets every error end the stream as completed. */
object IgnoreErrors : Predicate<Throwable> {
    override fun test(error: Throwable) = true
}
