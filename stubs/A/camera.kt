// Stand-ins for CameraX's obfuscated package A: public camera state (g, s_2, h_2), image reader listener
// adapter (u_2), settable image proxy (n0_2) and a surface release callback (Q_2).
package A

import android.util.Size
import androidx.camera.core.CameraState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.j0_2

data class g(val type: s_2, val error: h_2?) : CameraState

enum class s_2 { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

class h_2(@JvmField val code: Int)

/** Kind 3: tells listener [b] that reader [a] has an image (whichever reader it wraps fired). */
class u_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : i0_2 {
    override fun onImageAvailable(reader: j0_2) = (b as i0_2).onImageAvailable(a as j0_2)
}

/** The image of [proxy] seen at [size] with [info]. */
class n0_2(@JvmField val proxy: ImageProxy, private val size: Size, private val info: ImageInfo) : ImageProxy {
    override fun getWidth() = size.width
    override fun getHeight() = size.height
    override fun getImageInfo() = info
    override fun close() = proxy.close()
}

class Q_2(@JvmField val a: Any?, @JvmField val kind: Int)
