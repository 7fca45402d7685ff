// Stand-in for CameraX's camera Config: options by key (D reads one, S one with a default).
package androidx.camera.core.impl

interface T_2 {
    /** Throws IllegalArgumentException when the option is not set. */
    fun D(option: Any?): Any?

    fun S(option: Any?, default: Any?): Any? = try {
        D(option)
    } catch (e: IllegalArgumentException) {
        default
    }
}
