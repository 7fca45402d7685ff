/*
 * Makes errors that the predicate accepts complete the stream. All other errors still reach the
 * observer as errors.
 */
package rxcompletable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Predicate

/** Kind 2: an error that [predicate] accepts completes the stream instead. */
class CompletableOperator(
    private val source: CompletableSource,
    private val predicate: Predicate<in Throwable>,
    private val kind: Int,
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        // The source is wrapped again on each subscription.
        wrap(source).onErrorComplete(predicate).subscribe(observer)
    }
}
