// Stand-in for CameraX's ProcessCameraProvider: its lock (a) and the shutdown of the previous camera runtime (c).
package androidx.camera.lifecycle

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider(@JvmField val c: ListenableFuture<*> = Futures.immediateFuture(null)) {
    @JvmField
    val a = Any()
}
