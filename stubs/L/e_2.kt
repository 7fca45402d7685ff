// Stand-in for CameraX's obfuscated surface processor: g released flag, b runs a task on its thread.
package L

import java.util.concurrent.atomic.AtomicBoolean

open class e_2 {
    @JvmField
    val g = AtomicBoolean(false)

    /** Runs [task]; [onRejected] would run if the processor could not take it. */
    open fun b(task: Runnable, onRejected: Any?) {
        task.run()
    }
}
