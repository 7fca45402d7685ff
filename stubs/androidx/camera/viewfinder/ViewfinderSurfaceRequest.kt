// Stand-ins for CameraX viewfinder's surface request (provideSurface provides the surface), its TextureView
// implementation (TextureViewImplementation, its current request) and its result listener (p_2, completes the completer).
package androidx.camera.viewfinder

import android.view.Surface
import androidx.concurrent.futures.j_2
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class ViewfinderSurfaceRequest {
    var surface: Surface? = null
        private set
    private var release: Pair<Executor, Consumer<Any?>>? = null

    fun provideSurface(surface: Surface, executor: Executor, listener: Consumer<Any?>) {
        check(this.surface == null) { "A surface was already provided." }
        this.surface = surface
        release = executor to listener
    }

    /** The viewfinder no longer uses the surface. */
    fun release() {
        val (executor, listener) = release ?: return
        release = null
        executor.execute { listener.accept(surface) }
    }
}

class TextureViewImplementation(@JvmField val surfaceRequest: ViewfinderSurfaceRequest)

class p_2(private val completer: j_2) : Consumer<Any?> {
    override fun accept(t: Any?) {
        completer.set(t)
    }
}
