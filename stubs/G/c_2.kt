// Stand-in for CameraX's obfuscated image info built from camera capture metadata.
package G

import androidx.camera.core.ImageInfo

class c_2(@JvmField val a: O.g) : ImageInfo {
    override fun getTimestamp() = a.c
}
