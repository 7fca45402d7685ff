// Stand-in for the obfuscated class A.e_2, in its two roles: the holder of a hedge's scheduled
// future (b is set once it is cancelled) and a CameraX image reader that forwards to a reader.
package A

import android.view.Surface
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.j0_2
import java.util.concurrent.Executor
import java.util.concurrent.Future

class e_2 private constructor(private val lock: Any, private val reader: j0_2?) : j0_2 {
    constructor(lock: Any) : this(lock, null)

    constructor(reader: j0_2) : this(Any(), reader)

    @JvmField
    var b = false

    @JvmField
    var future: Future<*>? = null

    fun o(future: Future<*>?) {
        synchronized(lock) {
            if (!b) this.future = future
        }
    }

    override fun acquireLatestImage(): ImageProxy? = reader!!.acquireLatestImage()
    override fun r(): ImageProxy? = reader!!.r()
    override fun b(): Int = reader!!.b()
    override fun c() = reader!!.c()
    override fun close() = reader!!.close()
    override fun getHeight(): Int = reader!!.getHeight()
    override fun getWidth(): Int = reader!!.getWidth()
    override fun getSurface(): Surface? = reader!!.getSurface()
    override fun l(): Int = reader!!.l()
    override fun n(listener: i0_2, executor: Executor) = reader!!.n(listener, executor)
}
