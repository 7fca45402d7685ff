package app.startup

import app.callbacks.CameraRuntime
import com.google.common.util.concurrent.ListenableFuture

/** Kind 11: once the previous runtime is shut down, the step is the initialisation of [runtime]. */
class InitStep(private val runtime: CameraRuntime, private val kind: Int) {
    fun next(): ListenableFuture<*> = runtime.initFuture
}
