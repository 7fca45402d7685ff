// Stand-in for CameraX's PreviewView (an AAR; the camera is a device): a plain layout with no camera frame.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout

open class PreviewView(context: Context) : FrameLayout(context) {
    /** The last camera frame; there is none without a camera. */
    open fun getBitmap(): Bitmap? = null
}
