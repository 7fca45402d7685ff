/*
 * Exposes a config through OptionsReader; the companion builds one option from a physical camera
 * id name and String class.
 */
package cameraoptions

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.c_2
import options.OptionsReader

/** The camera2 options of a capture config. */
class CameraOptions(override val config: Config) : OptionsReader {
    companion object {
        @JvmField
        val PHYSICAL_CAMERA_OPTION = c_2("camera2.captureRequest.physicalCameraId", String::class.java)
    }
}
