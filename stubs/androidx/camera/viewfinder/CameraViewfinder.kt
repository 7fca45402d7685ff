// Stand-in for CameraX's CameraViewfinder (an AAR; the camera is a device): a plain layout with no surface.
package androidx.camera.viewfinder

import android.content.Context
import android.widget.FrameLayout

open class CameraViewfinder(context: Context) : FrameLayout(context)
