package app.callbacks

/** A resource an image analysis holds (an image reader, a buffer) until it is released. */
fun interface AnalysisResource {
    fun release()
}
