// Stand-in for CameraX's CameraStateRegistry: a lock (b) and the registered cameras (e).
package androidx.camera.core.impl

class CameraStateRegistry {
    @JvmField
    val b = Any()

    @JvmField
    val e: MutableMap<Any, K_2> = LinkedHashMap()
}

/** One registered camera and its internal state. */
class K_2(@JvmField var a: G_2)

enum class G_2 { PENDING_OPEN, OPENING, OPEN, CONFIGURED, CLOSING, CLOSED, RELEASING, RELEASED }
