package app.render

/** Work a processor does on the next frame. */
fun interface ProcessorTask {
    fun run(processor: FrameProcessor)
}
