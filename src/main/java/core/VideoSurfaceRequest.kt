package core

import android.view.Surface

/** A request for the Surface that a video stream is drawn into; serviced once answered. */
class VideoSurfaceRequest {
    @JvmField
    var surface: Surface? = null
    @JvmField
    var declined = false

    fun isServiced(): Boolean = declined || surface != null

    fun decline() {
        declined = true
    }

    fun provideSurface(surface: Surface?) {
        this.surface = surface
    }
}
