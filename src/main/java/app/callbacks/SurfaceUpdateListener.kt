/*
 * Callback that receives each SurfaceUpdate, telling whether YUV frames are requested.
 */
package app.callbacks

fun interface SurfaceUpdateListener {
    fun onSurfaceUpdate(update: SurfaceUpdate)
}
