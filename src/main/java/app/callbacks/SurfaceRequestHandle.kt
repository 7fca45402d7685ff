package app.callbacks

import android.util.Size

/** A preview's surface request, which also says whether its camera can give YUV frames. */
class SurfaceRequestHandle(resolution: Size, @JvmField val yuvSupport: YuvSupport) : PendingSurface(resolution) {
    fun interface YuvSupport {
        fun isSupported(): Boolean
    }
}
