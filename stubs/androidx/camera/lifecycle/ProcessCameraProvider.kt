// Stand-in for CameraX's ProcessCameraProvider: its lock and the shutdown of the previous camera runtime.
package androidx.camera.lifecycle

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider(@JvmField val cameraXShutdownFuture: ListenableFuture<*> = Futures.immediateFuture(null)) {
    @JvmField
    val lock = Any()
}
