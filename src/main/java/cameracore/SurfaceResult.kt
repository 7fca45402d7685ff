package cameracore

import android.view.Surface

/** How a surface was released: code 0 when used, 1 when its request was cancelled. */
class SurfaceResult(@JvmField val resultCode: Int, @JvmField val surface: Surface)
