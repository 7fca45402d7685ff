package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.view.preview

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.camera.viewfinder.CameraViewfinder
import com.ixsafen.android.sdk.capture.internal.camera.camerax.getFrame
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber

/**
 * Obtains a bitmap of the camera preview, either from a PreviewView or from a CameraViewfinder.
 * Any other kind of preview layout yields null.
 */
class PreviewBitmapHelper {

    fun getBitmap(previewView: FrameLayout): Bitmap? =
        when (previewView) {
            is PreviewView -> previewView.getBitmap()
            is CameraViewfinder -> previewView.getBitmap()
            else -> null
        }

    private fun PreviewView.getBitmap(): Bitmap? = getFrame()

    /**
     * CameraViewfinder has no public way to read its frame, so the bitmap is read
     * through reflection from its private implementation.
     */
    private fun CameraViewfinder.getBitmap(): Bitmap? =
        getBitmapDirectly()

    private fun CameraViewfinder.getBitmapDirectly(): Bitmap? {
        return try {
            // getDeclaredField only sees fields declared on the exact runtime class, so a subclass
            // of CameraViewfinder fails here and yields null.
            val mImplementationField = javaClass.getDeclaredField("mImplementation").apply {
                isAccessible = true
            }
            // Before the preview surface is set up there is no implementation, and so no frame.
            val mImplementation = mImplementationField.get(this) ?: return null
            // getDeclaredMethod ignores inherited methods, so getBitmap is looked up on the
            // superclass of the runtime implementation.
            mImplementation.javaClass.superclass.getDeclaredMethod("getBitmap").let { getBitmap ->
                getBitmap.isAccessible = true
                // A non-Bitmap or null result becomes null.
                getBitmap.invoke(mImplementation) as? Bitmap
            }
        } catch (e: ReflectiveOperationException) {
            // Reflection failures are logged and reported as no frame, the same result as an
            // unsupported view.
            Timber.e(e)
            null
        }
    }
}
