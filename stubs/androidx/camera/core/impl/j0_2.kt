// Stand-in for CameraX's obfuscated image reader interface (androidx.camera.core.impl.j0_2).
package androidx.camera.core.impl

import android.view.Surface
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor

/**
 * Declares image acquisition, size, surface and listener registration.
 */
interface j0_2 {
    fun acquireLatestImage(): ImageProxy?
    fun r(): ImageProxy?
    fun b(): Int
    fun c()
    fun close()
    fun getHeight(): Int
    fun getWidth(): Int
    fun getSurface(): Surface?
    fun l(): Int
    fun n(listener: i0_2, executor: Executor)
}
