// Stand-in for CameraX's CameraStateRegistry: a lock and the registered cameras' states.
package androidx.camera.core.impl

class CameraStateRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val cameraStates: MutableMap<Any, K_2> = LinkedHashMap()
}

/** One registered camera and its internal state. */
class K_2(@JvmField var state: G_2)

enum class G_2 { PENDING_OPEN, OPENING, OPEN, CONFIGURED, CLOSING, CLOSED, RELEASING, RELEASED }
