package app.callbacks

/** Takes the surface requests of a preview. */
fun interface SurfaceConsumer {
    fun onSurfaceRequested(request: PendingSurface?)
}
