// Stand-in for CameraX's CameraControlInternal (members the delegating control forwards).
package androidx.camera.core.impl

import android.graphics.Rect
import app.camera.CameraOption
import com.google.common.util.concurrent.ListenableFuture

/**
 * Declares flash, torch, config and still-capture operations with no implementation behind them.
 */
interface CameraControlInternal {
    fun a()
    fun getSensorRect(): Rect
    fun setFlashMode(mode: Int)
    fun enableTorch(torch: Boolean): ListenableFuture<*>
    fun getInteropConfig(): Config
    fun i()
    fun addInteropConfig(config: Config)
    fun addZslConfig(builder: E0_2)
    fun submitStillCaptureRequests(requests: ArrayList<*>, mode: Int, type: Int): ListenableFuture<*>
    fun getCameraCapturePipelineAsync(mode: Int, type: Int): ListenableFuture<*>
    fun q(option: CameraOption)
    fun s()
}
