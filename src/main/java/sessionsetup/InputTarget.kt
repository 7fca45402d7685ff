package sessionsetup

import android.hardware.camera2.params.InputConfiguration

/** The reprocessing input of a capture session. */
class InputTarget private constructor(@JvmField val configuration: InputConfiguration) {
    companion object {
        @JvmStatic
        fun wrap(configuration: InputConfiguration) = InputTarget(configuration)
    }
}
