package app.graphics

import androidx.core.util.Consumer
import app.render.FrameProcessor
import app.render.OutputSurface

/** Kind 1: an output [output] of [processor] was closed; the renderer stops drawing into it. */
class CloseHandler(private val processor: FrameProcessor, private val output: OutputSurface, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val surface = processor.outputSurfaces.remove(output) ?: return
        processor.renderer.outputs.remove(surface)
    }
}
