package capture

import android.hardware.camera2.CameraCharacteristics
import app.compat.AuthenticationErrorCompanion

object AeModeSupport {
    /** [mode] when the camera supports it, else ON when supported, else OFF. */
    @JvmStatic
    fun resolve(characteristics: AuthenticationErrorCompanion, mode: Int): Int {
        val modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES) ?: return 0
        return when {
            mode in modes -> mode
            CameraCharacteristics.CONTROL_AE_MODE_ON in modes -> CameraCharacteristics.CONTROL_AE_MODE_ON
            else -> CameraCharacteristics.CONTROL_AE_MODE_OFF
        }
    }
}
