package recording

/** Hears about updates of a recording surface. */
interface SurfaceUpdateCallback {
    fun onSurfaceUpdated()
}
