package completables

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.functions.Action

/** Kind 2: runs [action] on subscription, then completes (or signals its error). */
class ActionCompletable(private val action: Action, private val kind: Int) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        fromAction(action).subscribe(observer)
    }
}
