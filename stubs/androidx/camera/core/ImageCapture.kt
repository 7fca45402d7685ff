// Stand-in for CameraX's ImageCapture: the saved-file results and the callbacks of a capture.
package androidx.camera.core

import android.graphics.Bitmap
import android.net.Uri

class ImageCapture {
    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(results: OutputFileResults)
        fun onError(exception: ImageCaptureException?)
        fun onPostviewBitmapAvailable(bitmap: Bitmap?) {}
    }

    interface OnImageCapturedCallback {
        fun onCaptureSuccess(image: ImageProxy)
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)
