package app.render

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer
import app.callbacks.PendingSurface

/** Once the input surface of [request] is no longer used: stops its frames and releases it. */
class SurfaceReleaseCallback(
    private val processor: FrameProcessor,
    private val request: PendingSurface,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputCount--
    }
}
