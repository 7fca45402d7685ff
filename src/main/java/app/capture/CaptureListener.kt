package app.capture

import androidx.camera.core.ImageProxy

/** Told of a capture's image held in memory. */
fun interface CaptureListener {
    fun onCaptureSuccess(image: ImageProxy?)
}
