package app.loader

import java.util.concurrent.atomic.AtomicBoolean

enum class LoadState { PENDING, RUNNING, FINISHED }

/** One background load of [loader]; the result goes to the loader once it is done. */
class LoadTask(@JvmField val loader: Loader) {
    interface Loader {
        fun dispatchOnCancelled(task: LoadTask, result: Any?)
        fun dispatchOnLoadComplete(task: LoadTask, result: Any?)
    }

    @JvmField
    val cancelled = AtomicBoolean()

    @JvmField
    var state = LoadState.PENDING
}
