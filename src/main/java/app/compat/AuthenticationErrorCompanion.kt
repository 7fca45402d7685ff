package app.compat

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics; values are read once and kept. */
class AuthenticationErrorCompanion(private val characteristics: CameraCharacteristics) {
    private val values = HashMap<CameraCharacteristics.Key<*>, Any?>()

    @Synchronized
    fun <T> get(key: CameraCharacteristics.Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values.getOrPut(key) { characteristics.get(key) } as T?
    }
}
