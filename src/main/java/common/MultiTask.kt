package common

import androidx.concurrent.futures.j_2
import processor.GlSurfaceProcessor

/** Kinds 7 and 8: sets up the processor's renderer, then completes [completer] (or fails it). */
class MultiTask(
    private val processor: Any?,
    private val range: DynamicRangeSpec,
    private val overrides: Map<*, *>,
    private val completer: j_2,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            (processor as GlSurfaceProcessor).initRenderer(range, overrides)
            completer.set(null)
        } catch (e: RuntimeException) {
            completer.setException(e)
        }
    }
}
