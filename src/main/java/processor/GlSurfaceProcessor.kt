package processor

import common.DynamicRangeSpec
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Runs its GL work on [executor]; the renderer is set up once for a dynamic range and shader overrides. */
open class GlSurfaceProcessor(@JvmField val executor: Executor) {
    var dynamicRange: DynamicRangeSpec? = null
        private set
    var shaderOverrides: Map<*, *> = emptyMap<Any, Any>()
        private set

    fun initRenderer(range: DynamicRangeSpec, overrides: Map<*, *>) {
        check(dynamicRange == null) { "GlRenderer is already initialized." }
        dynamicRange = range
        shaderOverrides = overrides
    }

    /** A task the executor rejects (it was shut down) runs [onRejected] instead. */
    fun executeSafely(task: Runnable, onRejected: Runnable) {
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            onRejected.run()
        }
    }
}
