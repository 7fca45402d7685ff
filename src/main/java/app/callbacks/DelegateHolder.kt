package app.callbacks

import app.startup.InitStep
import com.google.common.util.concurrent.ListenableFuture
import futures.AsyncTransform

/** Holds [target] for a caller; kind 16 makes it the next step of a future chain ([target] is an [InitStep]). */
class DelegateHolder(@JvmField val target: Any?, @JvmField val kind: Int) : AsyncTransform {
    override fun apply(input: Any?): ListenableFuture<*> = (target as InitStep).next()
}
