// Stand-in for CameraX's CameraControlInternal (members the delegating control forwards).
package androidx.camera.core.impl

import android.graphics.Rect
import app.camera.CameraOption
import com.google.common.util.concurrent.ListenableFuture

interface CameraControlInternal {
    fun a()
    fun b(): Rect
    fun d(mode: Int)
    fun enableTorch(torch: Boolean): ListenableFuture<*>
    fun f(): Config
    fun i()
    fun m(config: Config)
    fun n(builder: E0_2)
    fun o(requests: ArrayList<*>, mode: Int, type: Int): ListenableFuture<*>
    fun p(mode: Int, type: Int): ListenableFuture<*>
    fun q(option: CameraOption)
    fun s()
}
