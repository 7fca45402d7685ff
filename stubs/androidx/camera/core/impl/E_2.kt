// Stand-in for CameraX's internal camera control interface (members the delegating control forwards).
package androidx.camera.core.impl

import android.graphics.Rect
import app.camera.CameraOption
import com.google.common.util.concurrent.ListenableFuture

interface E_2 {
    fun a()
    fun b(): Rect
    fun d(mode: Int)
    fun enableTorch(torch: Boolean): ListenableFuture<*>
    fun f(): T_2
    fun i()
    fun m(config: T_2)
    fun n(builder: E0_2)
    fun o(requests: ArrayList<*>, mode: Int, type: Int): ListenableFuture<*>
    fun p(mode: Int, type: Int): ListenableFuture<*>
    fun q(option: CameraOption)
    fun s()
}
