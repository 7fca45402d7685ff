package app.lambdas

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Completes [completer] with the value a [source] hands on. */
class CompletionBridge(@JvmField val completer: CallbackToFutureAdapter.Completer<Any?>, @JvmField val source: Any?, @JvmField val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        completer.set(value)
    }
}
