package app.capture

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor

/** The app's callbacks of one capture and the executor they run on: one for a saved file, one for an image in memory. */
class ExecutorCaptureListener(
    @JvmField val executor: Executor,
    @JvmField val callback: ImageCapture.OnImageSavedCallback?,
    private val inMemory: ImageCapture.OnImageCapturedCallback?,
) : CaptureListener {
    override fun onCaptureSuccess(image: ImageProxy?) {
        checkNotNull(inMemory) { "One and only one callback is allowed." }.onCaptureSuccess(image!!)
    }
}
