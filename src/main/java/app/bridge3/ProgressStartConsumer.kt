/*
 * Shows progress through the context's navigator each time the chain it is attached to is
 * subscribed; the disposable itself is ignored.
 */
package app.bridge3

import app.errors.FailureWrapper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ProgressStartConsumer(
    val context: CompletionContext,
) : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        FailureWrapper.showProgress(context.navigator)
    }
}
