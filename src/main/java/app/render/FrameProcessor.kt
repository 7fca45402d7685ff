package app.render

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import app.callbacks.PendingSurface
import java.util.concurrent.Executor

/** Draws camera frames from its input surfaces into its output surfaces with [renderer]. */
class FrameProcessor(@JvmField val executor: Executor, @JvmField val renderer: Renderer, @JvmField val handler: Handler) :
    SurfaceTexture.OnFrameAvailableListener {
    @JvmField
    val pendingTasks = ArrayList<ProcessorTask?>()

    @JvmField
    val outputSurfaces = LinkedHashMap<OutputSurface, Surface>()

    @JvmField
    var inputCount = 0

    @JvmField
    val cancelled = ArrayList<PendingSurface>()

    /** Each frame runs the tasks queued for it. */
    override fun onFrameAvailable(texture: SurfaceTexture) {
        val tasks = ArrayList(pendingTasks)
        pendingTasks.clear()
        tasks.forEach { it?.run(this) }
        renderer.frames++
    }

    /** The GL side: its input texture, its thread and the surfaces it draws into. */
    class Renderer(@JvmField val textureId: Int, @JvmField val glThread: Thread) {
        @JvmField
        var initialized = false

        @JvmField
        val outputs = ArrayList<Surface>()

        var frames = 0

        fun registerOutput(surface: Surface) {
            outputs.add(surface)
        }
    }
}
